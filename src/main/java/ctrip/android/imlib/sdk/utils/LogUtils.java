/*
 * Writes SDK log lines to the Android log under the tag IMLib unless another tag is given. Debug
 * lines need the SDK options to enable logging, while error lines are written every time.
 */
package ctrip.android.imlib.sdk.utils;

import android.util.Log;

import ctrip.android.imlib.sdk.IMSDK;

/**
 * Chat SDK log; quiet unless the SDK options enable logging.
 */
public class LogUtils {

    private static final String TAG = "IMLib";

    private static boolean enabled() {
        return IMSDK.getSDKOptions() != null && IMSDK.getSDKOptions().enableLog;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
