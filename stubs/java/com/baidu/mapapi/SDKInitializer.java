// Plain stand-in for the Baidu map SDK's initializer (com.baidu.mapapi): keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** Stand-in hook: the context the SDK's context-free calls (icons, geocoder) use. */
    public static Context getContext() {
        return context;
    }
}
