/*
 * A singleton that holds the last connection status and sends it to registered listeners. Each
 * connection event maps to one status, which is stored and then sent to every listener, even when
 * it has not changed.
 */
package ctrip.android.imlib.sdk.manager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;

/**
 * Turns chat server connection events into a status (IMGlobalDefs CONNECTING .. DISCONNECTED)
 * for the connection listeners.
 */
public class IMConnectManager {

    private static final IMConnectManager INSTANCE = new IMConnectManager();
    private final Set<IMConnectionStatusListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * DISCONNECTED until the first event arrives; this class reads it only to pass it to
     * listeners.
     */
    private int status = IMGlobalDefs.DISCONNECTED;

    public static IMConnectManager instance() {
        return INSTANCE;
    }

    public void addListener(IMConnectionStatusListener l) {
        listeners.add(l);
    }

    public void removeListener(IMConnectionStatusListener l) {
        listeners.remove(l);
    }

    public void triggerConnectionEvent(IMConnectionEvent.Event event) {
        // Both success events mean CONNECTED, a reconnect attempt means CONNECTING, a server error
        // means NET_BROKEN, and any other event means DISCONNECTED.
        switch (event) {
            case CONNECT_MSG_SERVER_SUCCESS:
            case RECONNECTING_MSG_SERVER_SUCCESS:
                status = IMGlobalDefs.CONNECTED;
                break;
            case RECONNECTING_MSG_SERVER:
                status = IMGlobalDefs.CONNECTING;
                break;
            case MSG_SERVER_ERR:
                status = IMGlobalDefs.NET_BROKEN;
                break;
            default:
                status = IMGlobalDefs.DISCONNECTED;
                break;
        }
        for (IMConnectionStatusListener l : listeners) {
            l.onChanged(status);
        }
    }
}
