package ctrip.android.imlib.sdk.utils;

import android.content.Context;

/**
 * Holds the application context the chat SDK works with; IMSDK.init sets it.
 */
public class BaseContextUtil {

    private static Context context;

    public static void setApplicationContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
