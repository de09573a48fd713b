// Stands in for Smack's PingManager (XEP-0199) as repackaged in the chat SDK: a thin layer over
// org.jivesoftware.smackx.ping.PingManager, with a settable ping reply timeout.
package ctrip.android.jivesoftware.smackx.ping;

import ctrip.android.jivesoftware.smack.SmackException;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.util.Map;
import java.util.WeakHashMap;

public class PingManager {
    private static final Map<XMPPTCPConnection, PingManager> INSTANCES = new WeakHashMap<>();
    private static volatile long pingTimeoutMillis = 5000;

    private final org.jivesoftware.smackx.ping.PingManager ping;

    private PingManager(XMPPTCPConnection connection) {
        ping = org.jivesoftware.smackx.ping.PingManager.getInstanceFor(connection.smack());
    }

    public static synchronized PingManager getInstanceFor(XMPPTCPConnection connection) {
        PingManager m = INSTANCES.get(connection);
        if (m == null) {
            m = new PingManager(connection);
            INSTANCES.put(connection, m);
        }
        return m;
    }

    /** Seconds between pings of an idle connection, for new managers and the existing ones. */
    public static synchronized void setDefaultPingInterval(int seconds) {
        org.jivesoftware.smackx.ping.PingManager.setDefaultPingInterval(seconds);
        for (PingManager m : INSTANCES.values()) m.ping.setPingInterval(seconds);
    }

    /** How long pingMyServer waits for the server's answer. */
    public static void setDefaultPingTimeout(int millis) {
        pingTimeoutMillis = millis;
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        ping.registerPingFailedListener(listener::pingFailed);
    }

    /** Pings the server; false if it did not answer in time (then the listeners are told if asked). */
    public boolean pingMyServer(boolean notifyListeners) throws SmackException.NotConnectedException, InterruptedException {
        try {
            return ping.pingMyServer(notifyListeners, pingTimeoutMillis);
        } catch (org.jivesoftware.smack.SmackException.NotConnectedException e) {
            throw new SmackException.NotConnectedException();
        }
    }
}
