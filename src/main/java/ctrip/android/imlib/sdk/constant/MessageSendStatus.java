/*
 * Send states of a message, each with a fixed int code.
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageSendStatus {
    SENDING(1), SENT(2), ERROR(4), TIMEOUT(5), SELF_REVOKE(9);

    private final int value;

    MessageSendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
