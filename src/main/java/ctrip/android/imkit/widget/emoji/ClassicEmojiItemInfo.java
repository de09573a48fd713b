package ctrip.android.imkit.widget.emoji;

/**
 * One classic emoji, a Unicode code point; code -1 is the delete key of a page.
 */
public class ClassicEmojiItemInfo {

    private final int code;

    public ClassicEmojiItemInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The text the emoji inserts; empty for the delete key.
     */
    public String getValue() {
        return code < 0 ? "" : new String(Character.toChars(code));
    }
}
