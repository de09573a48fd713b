/*
 * Wraps each request in a NetRunnable and queues it on the ThreadPoolManager singleton instead of
 * running it on the caller's thread.
 */
package com.garsafen.driver.utils;

import android.content.Context;
import android.os.Handler;

import com.garsafen.driver.net.NetRunnable;
import com.garsafen.driver.net.ThreadPoolManager;

public class HttpUtils {

    public static void sendPostHttp(Context context, Handler baseHandler, Handler mHandler, String json, int where) {
        ThreadPoolManager.getInstance().addTask(new NetRunnable(context, baseHandler, mHandler, json, where));
    }
    public static void sendGetHttp(Context context, Handler baseHandler, Handler mHandler,
                                   int where,String url) {
        // The GET form passes the literal "get" in the slot where the POST form passes its JSON
        // body, and adds the url.
        ThreadPoolManager.getInstance().addTask(new NetRunnable(context, baseHandler, mHandler, "get", where,url));
    }
}
