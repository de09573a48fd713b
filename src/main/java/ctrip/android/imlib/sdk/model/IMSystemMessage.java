package ctrip.android.imlib.sdk.model;

import ctrip.android.imlib.sdk.constant.MessageType;

/**
 * A notice of the service or a group (members invited, quit, kicked, ...), or a time header.
 */
public class IMSystemMessage extends IMMessageContent {

    private String content;
    private MessageType type;

    public static IMSystemMessage obtain(String content, MessageType type) {
        IMSystemMessage m = new IMSystemMessage();
        m.content = content;
        m.type = type;
        return m;
    }

    public String getContent() {
        return content;
    }

    public MessageType getType() {
        return type;
    }

    @Override
    public String toString() {
        return content;
    }
}
