/*
 * Wraps LogUtils with a fixed tag taken from the simple name of the class given to getLogger. The
 * two-argument forms put "subTag: " before the message, and the Throwable form goes to
 * android.util.Log so that the stack trace is logged too.
 */
package ctrip.android.imlib.sdk.db.util;

import android.util.Log;

import ctrip.android.imlib.sdk.utils.LogUtils;

/**
 * A logger tagged with the class it logs for.
 */
public class IMLogger {

    private final String tag;

    private IMLogger(String tag) {
        this.tag = tag;
    }

    public static IMLogger getLogger(Class<?> cls) {
        return new IMLogger(cls.getSimpleName());
    }

    public void d(String msg) {
        LogUtils.d(tag, msg);
    }

    public void d(String subTag, String msg) {
        LogUtils.d(tag, subTag + ": " + msg);
    }

    public void e(String msg) {
        LogUtils.e(tag, msg);
    }

    public void e(String subTag, String msg) {
        LogUtils.e(tag, subTag + ": " + msg);
    }

    public void e(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
