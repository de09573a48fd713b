package ctrip.android.imlib.sdk.model;

/**
 * A system notice with an action code (msgtype 1007): title to show, action, ext JSON, and
 * whether it is shown in the chat (isPresent).
 */
public class IMCustomSysMessage extends IMMessageContent {

    private String title;
    private String action;
    private String ext;
    private boolean isPresent;

    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent) {
        IMCustomSysMessage m = new IMCustomSysMessage();
        m.title = title;
        m.action = action;
        m.ext = ext;
        m.isPresent = isPresent;
        return m;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getExt() {
        return ext;
    }

    public boolean isPresent() {
        return isPresent;
    }

    /** The text shown for it: its title. */
    public String getContent() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
