/*
 * Provides the app-wide push entry point. init asks the factory for a push manager that fits the
 * device and registers with it. openPush and closePush reach that manager only after init has
 * found one. setPushListener hands the push token to a caller right away when StorageUtil already
 * has one. Otherwise it registers a receiver for PUSH_TOKEN_ACTION, which
 * StorageUtil.savePushToken broadcasts, and that receiver delivers the token once and unregisters
 * itself. init must run first, since setPushListener does nothing while _context is null.
 */
package ctrip.android.pushsdkv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import ctrip.android.pushsdkv2.manager.BasePushManager;
import ctrip.android.pushsdkv2.manager.PushManagerFactory;
import ctrip.android.pushsdkv2.utils.StorageUtil;

public class PushClient {

    /**
     * Shared singleton; the constructor is private, so every caller reaches the client through
     * this field.
     */
    public static PushClient Instance = new PushClient();

    public static final String PUSH_PARAM_KEY = "push_payload_key";
    /**
     * Prefixes put in front of a token before it is stored; in the shown code HWPushRecevier
     * prepends HW_.
     */
    public static final String HW_PREFIX = "HW_";
    public static final String OP_PREFIX = "OP_";
    public static final String XM_PREFIX = "XM_";
    public static final String MZ_PREFIX = "MZ_";

    public static final String PUSH_TOKEN_ACTION = "ctrip.android.view.pushsdkv2.TOKEN";
    private boolean isInit = false;
    private boolean isSupportDevice = false;

    private PushListener pushListener;

    private BasePushManager pushManager;

    private Context _context;

    private BroadcastReceiver tokenReceiver;

    private PushClient() {

    }

    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        _context = context;
        pushManager = PushManagerFactory.createPushManager(context);
        // A null manager means the factory matched no device check, so openPush and closePush then
        // do nothing.
        isSupportDevice = pushManager != null;
        if (isSupportDevice) {
            pushManager.registerPush(context);
        }

        isInit = true;
    }

    public void openPush(Context context) {
        if (isInit && isSupportDevice) {
            pushManager.turnOnPush(context);
        }
    }

    public void closePush(Context context) {
        if (isInit && isSupportDevice) {
            pushManager.turnOffPush(context);
        }
    }

    /**
     * Only the most recent listener is kept, and a call made before init is dropped without error
     * because _context is still null.
     */
    public void setPushListener(PushListener listener) {
        if (_context != null) {
            //未获取PushToken
            if (TextUtils.isEmpty(StorageUtil.getPushToken(_context))) {
                pushListener = listener;

                // Keeps a second receiver from being registered when the listener is replaced
                // while a token is still awaited.
                if (tokenReceiver == null) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(PUSH_TOKEN_ACTION);
                    tokenReceiver = new PushActionReceiver();
                    _context.registerReceiver(tokenReceiver, filter);
                }
            } else {
                //已获取PushToken
                listener.onToken(StorageUtil.getPushToken(_context));
            }
        }
    }

    public interface PushListener {
        void onToken(String token);
    }

    public class PushActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //客户端接收PushToken到回调
            if (PUSH_TOKEN_ACTION.equals(action)) {
                String token = StorageUtil.getPushToken(context);
                // When the stored token is still empty, the receiver stays registered so a later
                // broadcast can deliver it.
                if (pushListener != null && !TextUtils.isEmpty(token)) {
                    pushListener.onToken(token);
                    _context.unregisterReceiver(this);
                    // Clearing the field lets a later setPushListener call register a fresh
                    // receiver.
                    tokenReceiver = null;
                }
            }
        }
    }


}
