package ctrip.android.imlib.sdk.model;

/**
 * A message of a type this version does not know; its body is kept as received.
 */
public class IMUnSupportMessage extends IMMessageContent {

    private int messageType;
    private String body;

    public static IMUnSupportMessage obtain(int messageType, String body) {
        IMUnSupportMessage m = new IMUnSupportMessage();
        m.messageType = messageType;
        m.body = body;
        return m;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getBody() {
        return body;
    }
}
