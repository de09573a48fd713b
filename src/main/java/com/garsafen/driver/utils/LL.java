/*
 * Thin wrappers over android.util.Log: v takes the caller's tag, d1 and w1 use "garsafen", and
 * String.valueOf logs a null message as "null".
 */
package com.garsafen.driver.utils;

import android.util.Log;

/**
 * Short log calls under the app's tag.
 */
public class LL {
    private static final String TAG = "garsafen";

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d1(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w1(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
