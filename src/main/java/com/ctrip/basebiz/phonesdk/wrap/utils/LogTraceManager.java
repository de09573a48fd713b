/*
 * Connects the SDK to a UBT tracking agent that it reaches only through reflection, and catches
 * every reflective failure, so a missing library leaves each call a no-op or a 0 result. A lazily
 * created singleton loads the agent class and its instance once. init then chooses, by UBT mode,
 * to leave tracking off, to mark it ready, or to initialise the agent itself with the device id,
 * process role and environment. The static hasUBTInit flag, set by init or by a successful agent
 * initialisation and cleared by freeUBTEnv, gates trace and URL calls.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LogTraceManager {

    /**
     * App id passed as the second argument of the agent's init call.
     */
    public static final String AppID = "5069";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LogTraceManager instance;
    /**
     * Agent instance returned by the static getInstance of the reflected class; null if loading
     * failed.
     */
    private Object object;
    private Class<?> clazz = null;
    /**
     * Shared by all callers without synchronisation; while true, logTrace and processURL forward
     * to the agent.
     */
    public static boolean hasUBTInit = false;

    private LogTraceManager() {

        try {
            LogTraceUtils.initNetworkType();
            // If the class is absent, clazz stays null and later reflective calls throw and are
            // caught. If only getInstance fails, clazz is set but object stays null.
            clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method method = null;
            Object obj = null;

            method = clazz.getMethod("getInstance");
            obj = method.invoke(null);
            object = obj;

        } catch (Exception e) {

        }

    }

    public static LogTraceManager getInstance() {
        if (instance == null) {

            synchronized (LogTraceManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new LogTraceManager();
                }
            }
        }
        return instance;
    }

    public void init() {

        UBTModeType ubtModeType = CommonUtils.getUbtModeType();
        LogWriter.logDebugInfo("enter logtrace init method; ubtModeType = " + ubtModeType);
        // NOUSEUBT turns tracing off. USEUBT_APP marks it ready without calling the agent's init
        // here. USEUBT_SDK initialises the agent, which sets the flag only on success.
        switch (ubtModeType) {
            case NOUSEUBT: {
                hasUBTInit = false;
                break;
            }
            case USEUBT_APP: {
                hasUBTInit = true;
                break;
            }
            case USEUBT_SDK: {
                initAppEnvironment(CommonUtils.getContext());
                break;
            }
            default: {
                break;
            }

        }

    }

    private static long getReceivedBytes() {
        int uid = android.os.Process.myUid();
        // Reads the byte counter for this app's uid from TrafficStats and reports UNSUPPORTED as
        // 0.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(uid));

    }

    private static long getSentBytes() {
        int uid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidTxBytes(uid));
    }

    private void initNativeDataFlow() {

        // Both counters are registered as the starting values of the two metrics, with null tags.
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();

        Method method = null;
        try {

            method = clazz.getMethod("initDeltaMetric", String.class, long.class, Map.class);
            method.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);

            method = clazz.getMethod("initDeltaMetric", String.class, long.class, Map.class);
            method.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {

        }

    }

    public int createPageviewIdentify() {

        int pageid = 0;

        try {

            Method method = clazz.getMethod("createPageviewIdentify");
            Object response = null;
            response = method.invoke(object);
            // Returns 0 when the agent is missing, the call fails or the result is not an Integer.
            if (response != null && response instanceof Integer) {
                pageid = (Integer) response;
            }

        } catch (Exception e) {

        }

        return pageid;

    }

    private void logNativeDataFlow() {
        // Sends the current counters under the same metric names registered in initNativeDataFlow,
        // which initAppEnvironment calls just before this.
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        Method method = null;

        try {
            method = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            method.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
            method = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            method.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {

        }

    }

    public void logHybridDataFlowWithTags(HashMap<String, String> pageTags) {

        // Sends the same metrics as logNativeDataFlow, but attaches the caller's tags to both
        // sends.
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        Method method = null;

        try {
            method = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            method.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, pageTags);
            method = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            method.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, pageTags);
        } catch (Exception e) {

        }

    }

    private void initAppEnvironment(Context context) {

        String uid = "0";
        uid = DeviceUtils.getDeviceId(context);

        String procName = DeviceUtils.getProcessName(context);
        String packageName = context.getPackageName();
        boolean isMainProcess = true;
        // The process counts as the main one only when its name equals the package name.
        isMainProcess = procName.equals(packageName);

        try {
            // Picks the environment constant name: PRD, or DEV when the client environment is
            // DEBUG.
            String environmentstr = "PRD";
            if (CommonUtils.getClientEnvironment() == ClientEnvironment.DEBUG) {
                environmentstr = "DEV";
            }

            Class clazz2 = Class.forName("com.ctrip.ubt.mobile.Environment");

            Enum environmentEnum = Enum.valueOf(clazz2, environmentstr);

            Class[] paramClass = null;

            // the UBT init signature is resolved from the first declared "init" method
            if (clazz != null) {
                for (Method method : clazz.getDeclaredMethods()) {
                    if ("init".equals(method.getName())) {
                        paramClass = method.getParameterTypes();
                        break;
                    }
                }

            }

            if (paramClass != null) {

                Method method = clazz.getMethod("init", paramClass);
                // The five arguments must fit the resolved parameter types. A mismatch throws and
                // is caught, leaving hasUBTInit false and no metrics registered.
                method.invoke(object, context, AppID, uid, isMainProcess, environmentEnum);

                hasUBTInit = true;
                initNativeDataFlow();
                logNativeDataFlow();
            }

        } catch (Exception e) {

        }

    }

    public void freeUBTEnv() {

        // Only an agent initialised in SDK mode is terminated here; in app mode the flag stays
        // set.
        if (!hasUBTInit) {
            return;
        }

        UBTModeType ubtModeType = CommonUtils.getUbtModeType();
        if (ubtModeType == UBTModeType.USEUBT_SDK) {
            try {
                Method method = clazz.getMethod("appTerminated");
                method.invoke(object);
                hasUBTInit = false;
            } catch (Exception e) {

            }
        }

    }

    private void setEnvironmentWithParams(Map<String, Object> resultMap) {
        try {
            // Passes the map to the agent's setGlobalVars; failures are ignored.
            Method method = clazz.getMethod("setGlobalVars", Map.class);
            method.invoke(object, resultMap);
        } catch (Exception e) {

        }
    }

    public void logTrace(String key, Object value) {
        // Traces without filters.
        logTrace(key, value, null);
    }

    public void logTrace(String key, Object value, Map<String, String> filters) {

        LogWriter.logDebugInfo("enter logtrace method; hasUBTInit = " + hasUBTInit + ", class = " + clazz + ", object = " + object);
        // Calls made before initialisation, or with no agent loaded, are dropped without error.
        if (hasUBTInit) {
            if (clazz != null && object != null) {
                try {
                    Method method = clazz.getMethod("trace", String.class, Object.class, Map.class);
                    method.invoke(object, key, value, filters);
                } catch (Exception e) {
                }
            }
        }
    }

    public void processURL(String url) {

        // Forwards the URL only under the same conditions as logTrace.
        if (hasUBTInit) {
            if (clazz != null && object != null) {

                try {
                    Method method = clazz.getMethod("processURL", String.class);
                    method.invoke(object, url);
                } catch (Exception e) {
                }
            }
        }
    }

}
