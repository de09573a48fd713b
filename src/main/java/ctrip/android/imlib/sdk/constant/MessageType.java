/*
 * Maps the int wire codes from IMGlobalDefs to message types and back. getValue gives the code,
 * and typeOfValue looks a code up.
 */
package ctrip.android.imlib.sdk.constant;

/**
 * The wire codes of message types (see IMGlobalDefs) that name a system message's kind.
 */
public enum MessageType {
    UNKNOW(IMGlobalDefs.IM_MSGTYPE_UNKNOW),
    CUSTOM(IMGlobalDefs.IM_MSGTYPE_CUSTOM),
    MUC_INVITE(IMGlobalDefs.IM_MSGTYPE_MUC_INVITE),
    MUC_QUIT(IMGlobalDefs.IM_MSGTYPE_MUC_QUIT),
    MUC_KICK(IMGlobalDefs.IM_MSGTYPE_MUC_KICK),
    MUC_CONFIG(IMGlobalDefs.IM_MSGTYPE_MUC_CONFIG),
    MUC_USERCONFIG(IMGlobalDefs.IM_MSGTYPE_MUC_USERCONFIG),
    MUC_DISMISS(IMGlobalDefs.IM_MSGTYPE_MUC_DISMISS),
    CUSTOMSYS(IMGlobalDefs.IM_MSGTYPE_CUSTOMSYS),
    OFFSITE_LOGIN(IMGlobalDefs.IM_MSGTYPE_OFFSITE_LOGIN),
    REVOKE(IMGlobalDefs.IM_MSGTYPE_REVOKE);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches values() in declaration order and returns the first constant whose code matches; a
     * code that no constant carries gives UNKNOW rather than null or an exception.
     */
    public static MessageType typeOfValue(int value) {
        for (MessageType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOW;
    }
}
