package ctrip.android.imlib.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the chat SDK: a worker pool, one ordered thread for conversation work, and the UI
 * thread.
 */
public class ThreadUtil {

    private static final ExecutorService WORK = Executors.newCachedThreadPool();
    private static final ExecutorService COV_WORK = Executors.newSingleThreadExecutor();
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void threadWork(Runnable r) {
        WORK.execute(r);
    }

    /** Conversation work runs one task at a time, in order. */
    public static void getCovWork(Runnable r) {
        COV_WORK.execute(r);
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            UI.post(r);
        }
    }
}
