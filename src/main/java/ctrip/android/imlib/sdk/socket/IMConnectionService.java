/*
 * Reports and restores the chat connection without keeping any state of its own. isConnected and
 * connect delegate to IMXMPPManager, and the listeners are held by IMConnectManager. connect reads
 * the saved login info on the caller's thread and only then runs the blocking XMPP login on a
 * worker thread.
 */
package ctrip.android.imlib.sdk.socket;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

/**
 * The chat server connection, through IMSDK.getService(IMConnectionService.class).
 */
public class IMConnectionService {

    public boolean isConnected() {
        return IMXMPPManager.instance().isConnected();
    }

    /** Connects (logs in again) the saved account on a worker thread; FAILED without one. */
    public void connect(final IMResultCallBack callBack) {
        final IMLoginInfo info = IMLoginManager.instance().currentLoginInfo();
        // Checked before the worker starts, so a missing login fails at once on the caller's
        // thread.
        if (info == null) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                // The account is read again inside the worker, while the token comes from the info
                // captured earlier. This call blocks until the login finishes.
                boolean ok = IMXMPPManager.instance().xmppLogin(IMLoginManager.instance().currentAccount(), info.getToken());
                if (callBack != null) {
                    // The callback runs on the worker thread, and its result and exception are
                    // always null, even on FAILED.
                    callBack.onResult(ok ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
                }
            }
        });
    }

    public void addConnectionListener(IMConnectionStatusListener listener) {
        IMConnectManager.instance().addListener(listener);
    }

    public void removeConnectionListener(IMConnectionStatusListener listener) {
        IMConnectManager.instance().removeListener(listener);
    }
}
