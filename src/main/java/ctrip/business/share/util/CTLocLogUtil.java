package ctrip.business.share.util;

import android.util.Log;

import java.util.Map;

public class CTLocLogUtil {
    private static final String TAG = "CTShare";

    /** Writes one share trace event with its parameters to the log. */
    public static void logTrace(String event, Map<String, Object> params) {
        Log.d(TAG, event + " " + params);
    }
}
