/*
 * Message directions, each with the int code stored for it.
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageDirection {
    SEND(0), RECEIVE(1);

    private final int value;

    MessageDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** 1 is RECEIVE, anything else SEND. */
    public static MessageDirection directionOfValue(int value) {
        // Matches only RECEIVE's code, so an unknown code falls back to SEND.
        return value == RECEIVE.value ? RECEIVE : SEND;
    }
}
