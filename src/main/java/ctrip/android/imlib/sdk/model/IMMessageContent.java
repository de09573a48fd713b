package ctrip.android.imlib.sdk.model;

/**
 * The body of a chat message; each kind of message has its own subclass. MessageUtil turns
 * contents into the wire/store JSON and back.
 */
public abstract class IMMessageContent {

    /** Extra text the server attaches (the tip of group notices). */
    private String defaultExtend;

    public String getDefaultExtend() {
        return defaultExtend;
    }

    public void setDefaultExtend(String defaultExtend) {
        this.defaultExtend = defaultExtend;
    }
}
