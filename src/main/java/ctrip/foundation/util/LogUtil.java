package ctrip.foundation.util;

import android.util.Log;

import java.util.Map;

public class LogUtil {
    private static final String METRIC_TAG = "metrics";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Writes one metric (name, value, tags) to the log. */
    public static void logMetrics(String name, Double value, Map<String, String> tags) {
        Log.i(METRIC_TAG, name + "=" + value + " " + tags);
    }
}
