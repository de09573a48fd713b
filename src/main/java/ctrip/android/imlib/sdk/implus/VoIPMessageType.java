package ctrip.android.imlib.sdk.implus;

/**
 * How a voice call in a chat ended, by the statusCode the call messages carry.
 */
public enum VoIPMessageType {
    UNKNOWN("", "", ""),
    CANCELED("1", "已取消", "对方已取消"),
    REFUSED("2", "对方已拒绝", "已拒绝"),
    NO_ANSWER("3", "对方无应答", "未接听"),
    BUSY("4", "对方忙线中", "忙线未接听"),
    FINISHED("5", "通话时长", "通话时长");

    private final String statusCode;
    private final String selfText;
    private final String otherText;

    VoIPMessageType(String statusCode, String selfText, String otherText) {
        this.statusCode = statusCode;
        this.selfText = selfText;
        this.otherText = otherText;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public static VoIPMessageType getTypeFromCode(String statusCode) {
        for (VoIPMessageType t : values()) {
            if (t != UNKNOWN && t.statusCode.equals(statusCode)) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /** The type of a call notice (system message NBZ03/NBZ04); the same codes. */
    public static VoIPMessageType getCustomType(String statusCode) {
        return getTypeFromCode(statusCode);
    }

    /** The notice text, as seen by the caller (isSelf) or the called side. */
    public String getCustomText(boolean isSelf) {
        return isSelf ? selfText : otherText;
    }

    /** The call message text; a finished call shows its duration. */
    public String getText(boolean isSelf, String duration) {
        String text = getCustomText(isSelf);
        return this == FINISHED ? text + " " + duration : text;
    }

    /** Every ended call can be called back. */
    public boolean canRedial() {
        return this != UNKNOWN;
    }
}
