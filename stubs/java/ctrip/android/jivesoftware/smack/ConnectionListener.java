// Stands in for Smack 4.2's ConnectionListener as repackaged in the chat SDK.
package ctrip.android.jivesoftware.smack;

/** Connection state changes; the reconnection events come from {@link ReconnectionManager}. */
public interface ConnectionListener {
    void connected(XMPPConnection connection);

    void authenticated(XMPPConnection connection, boolean resumed);

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectionSuccessful();

    void reconnectingIn(int seconds);

    void reconnectionFailed(Exception e);
}
