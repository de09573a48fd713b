package ctrip.android.imlib.sdk.ubt;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The chat's user-behaviour log. Nothing leaves the device: every record is written to the local
 * log under the tag "IMUBT", prefixed with the environment set by initAppEnvironment.
 */
public class CtripActionLogUtil {

    private static final String TAG = "IMUBT";
    private static String environment = "";

    public static void initAppEnvironment(Context context, String clientId, String account, boolean isDev) {
        environment = "[" + (isDev ? "dev" : "prd") + " cid=" + clientId + " uid=" + account + "] ";
    }

    private static void write(String kind, String key, Object value) {
        Log.i(TAG, environment + kind + " " + key + (value == null ? "" : " " + value));
    }

    public static void logCode(String code) {
        write("code", code, null);
    }

    public static void logCode(String code, Map<String, ?> data) {
        write("code", code, data);
    }

    public static void logPage(String pageCode) {
        write("page", pageCode, null);
    }

    public static void logTrace(String key, Object data) {
        write("trace", key, data);
    }

    public static void logMonitor(String key, double value, Map<String, ?> data) {
        write("monitor", key, value + " " + data);
    }

    public static void logMetrics(String key, double value, Map<String, ?> tags) {
        write("metrics", key, value + " " + tags);
    }
}
