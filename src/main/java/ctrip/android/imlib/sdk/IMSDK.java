/*
 * Static entry point holding the application context, the options and a cache of service
 * instances. init stores the context and options and starts the login and XMPP managers. It then
 * marks the SDK inited and tells, then drops, the queued init listeners. getService creates each
 * requested class once and hands back the cached instance afterwards. init, getService and
 * addIMSDKInitStatusListener are synchronized on the class, so a listener added around init is
 * either queued and told, or told at once.
 */
package ctrip.android.imlib.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.LifecycleCallback;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * The chat SDK: init once with the application context and options, then reach its services
 * (IMLoginService, IMChatService, IMConversationService, IMGroupService, IMUserService,
 * IMConnectionService) through getService.
 */
public class IMSDK {

    /**
     * One instance per requested class, created on first getService.
     */
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static final List<IMSDKInitStatusListener> INIT_LISTENERS = new ArrayList<>();
    private static Context context;
    /**
     * Defaults until init or setSDKOptions replace them; setSDKOptions may store null, which
     * isTest checks for.
     */
    private static IMSDKOptions options = new IMSDKOptions();
    private static boolean inited;

    public static synchronized void init(Context ctx, IMSDKOptions sdkOptions) {
        // Keeps the application context, so an Activity passed in is not held.
        context = ctx.getApplicationContext();
        // A null argument keeps the current options.
        if (sdkOptions != null) {
            options = sdkOptions;
        }
        BaseContextUtil.setApplicationContext(context);
        if (context instanceof Application) {
            LifecycleCallback.init((Application) context);
        }
        IMLoginManager.instance().onStartIMManager(context);
        IMXMPPManager.instance().onStartIMManager(context);
        // Set before notifying, so a listener that checks isInited sees true.
        inited = true;
        for (IMSDKInitStatusListener l : INIT_LISTENERS) {
            l.finishInited(true);
        }
        // Cleared so each queued listener is told only once; later listeners are told directly in
        // addIMSDKInitStatusListener.
        INIT_LISTENERS.clear();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object s = SERVICES.get(cls);
        if (s == null) {
            try {
                // Needs an accessible no-argument constructor. Any failure becomes
                // IllegalArgumentException and nothing is cached, so a later call tries again.
                s = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("not a chat service: " + cls, e);
            }
            SERVICES.put(cls, s);
        }
        // The cast holds because the value stored under cls was created from cls.
        return (T) s;
    }

    public static IMSDKOptions getSDKOptions() {
        return options;
    }

    public static void setSDKOptions(IMSDKOptions sdkOptions) {
        options = sdkOptions;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isInited() {
        return inited;
    }

    /** True outside production. */
    public static boolean isTest() {
        // Null options count as production.
        return options != null && options.envType != EnvType.PRD;
    }

    /** Told once init has finished; at once when it already has. */
    public static synchronized void addIMSDKInitStatusListener(IMSDKInitStatusListener listener) {
        if (inited) {
            listener.finishInited(true);
        } else {
            INIT_LISTENERS.add(listener);
        }
    }
}
