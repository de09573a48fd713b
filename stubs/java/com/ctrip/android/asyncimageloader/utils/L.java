// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.utils;

public final class L {
    private L() {
    }

    public static void enableLogging() {
        com.nostra13.universalimageloader.utils.L.writeLogs(true);
        com.nostra13.universalimageloader.utils.L.writeDebugLogs(true);
    }

    public static void d(String message) {
        com.nostra13.universalimageloader.utils.L.d(message);
    }
}
