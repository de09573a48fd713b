// Stands in for Smack's ReconnectionManager as repackaged in the chat SDK. Smack's own one only reconnects by
// itself after an error and has no public reconnect(), which the SDK calls; so this is a small own
// implementation over the connection's connect/login.
package ctrip.android.jivesoftware.smack;

import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import ctrip.android.jivesoftware.smack.util.Async;

import java.util.Map;
import java.util.WeakHashMap;

public class ReconnectionManager {
    private static final Map<XMPPTCPConnection, ReconnectionManager> INSTANCES = new WeakHashMap<>();
    private static final int MAX_ATTEMPTS = 10;

    private final XMPPTCPConnection connection;
    private Thread thread;

    private ReconnectionManager(XMPPTCPConnection connection) {
        this.connection = connection;
    }

    public static synchronized ReconnectionManager getInstanceFor(XMPPTCPConnection connection) {
        ReconnectionManager m = INSTANCES.get(connection);
        if (m == null) {
            m = new ReconnectionManager(connection);
            INSTANCES.put(connection, m);
        }
        return m;
    }

    /**
     * Connects and logs in again on a background thread, unless reconnecting is switched off
     * (XMPPTCPConnectionConfiguration.isNeedReConnect) or a run is going. Up to 10 attempts, waiting
     * 0, 2, 4 ... s before each; listeners hear reconnectingIn before each attempt, reconnectionFailed
     * after each failed one and reconnectionSuccessful once logged in.
     */
    public synchronized void reconnect() {
        if (!XMPPTCPConnectionConfiguration.isNeedReConnect || (thread != null && thread.isAlive())) return;
        thread = Async.go(this::run, "reconnection-manager");
    }

    private void run() {
        for (int attempt = 0; attempt < MAX_ATTEMPTS && XMPPTCPConnectionConfiguration.isNeedReConnect; attempt++) {
            final int delay = Math.min(attempt * 2, 30);
            connection.callConnectionListeners(l -> l.reconnectingIn(delay));
            try {
                Thread.sleep(delay * 1000L);
                if (!connection.isConnected()) connection.connect();
                if (!connection.isAuthenticated()) connection.login();
                connection.callConnectionListeners(ConnectionListener::reconnectionSuccessful);
                return;
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                connection.callConnectionListeners(l -> l.reconnectionFailed(e));
            }
        }
    }
}
