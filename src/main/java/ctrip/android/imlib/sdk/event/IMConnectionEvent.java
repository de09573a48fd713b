/*
 * Names the states of the chat server connection: first connect success or failure, disconnect,
 * error, and the three stages of reconnecting.
 */
package ctrip.android.imlib.sdk.event;

/**
 * A change of the chat server connection.
 */
public class IMConnectionEvent {

    public enum Event {
        CONNECT_MSG_SERVER_SUCCESS,
        CONNECT_MSG_SERVER_FAILED,
        MSG_SERVER_DISCONNECT,
        MSG_SERVER_ERR,
        RECONNECTING_MSG_SERVER,
        RECONNECTING_MSG_SERVER_SUCCESS,
        RECONNECTING_MSG_SERVER_FAILED
    }
}
