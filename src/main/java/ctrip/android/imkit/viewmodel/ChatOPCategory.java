package ctrip.android.imkit.viewmodel;

/**
 * Identity of a service-staff chat partner, shown as a tag on the chat list: its name, text
 * colour and background.
 */
public enum ChatOPCategory {
    AGENT("agent", "客服", 0xFF099FDE, 0),
    UNKNOWN("", "", 0xFF999999, 0);

    final String identity;
    private final String name;
    private final int textColor;
    private final int resID;

    ChatOPCategory(String identity, String name, int textColor, int resID) {
        this.identity = identity;
        this.name = name;
        this.textColor = textColor;
        this.resID = resID;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getResID() {
        return resID;
    }
}
