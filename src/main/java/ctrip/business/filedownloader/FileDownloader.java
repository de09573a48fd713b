/*
 * Keeps the running download calls by key and runs them on a fixed pool of three threads; any
 * further calls wait in the executor's queue. Every method locks the same map, so a key maps to at
 * most one call, and a call removes itself through finish when it ends. Before a new call starts,
 * its policy sees snapshots of the held calls of its own type.
 */
package ctrip.business.filedownloader;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on a small pool, one call per key: enqueueing a key already running only adds the callback.
 */
public class FileDownloader {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    private static final int POOL_SIZE = 3;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile FileDownloader sInstance;

    private final Map<String, DefaultDownloadCall> mCalls = new HashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(POOL_SIZE);

    public static FileDownloader getInstance() {
        if (sInstance == null) {
            synchronized (FileDownloader.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloader();
                }
            }
        }
        return sInstance;
    }

    /** The application, found through the framework's current process record; null off Android. */
    static Context getContext() {
        try {
            // Reflection errors of any kind are swallowed.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void enqueue(DefaultDownloadConfig config) {
        DefaultDownloadCall call;
        synchronized (mCalls) {
            DefaultDownloadCall running = mCalls.get(config.getKey());
            // A duplicate only adds its callback to the running call; the rest of its config, even
            // a different url, is ignored.
            if (running != null) {
                running.addCallback(config.getCallback());
                return;
            }
            FileTypePolicy policy = config.getFileTypePolicy();
            List<CallSnapshot> sameType = new ArrayList<>();
            for (DefaultDownloadCall held : mCalls.values()) {
                if (held.getType().equals(policy.getType())) {
                    sameType.add(new CallSnapshot(held, held.getFilePath()));
                }
            }
            // This runs under the lock. Java monitors are reentrant, so the policy may call
            // cancelCall or clearCall on this downloader from here.
            policy.dealPreDownload(sameType, this);
            call = new DefaultDownloadCall(config, this);
            mCalls.put(config.getKey(), call);
        }
        // Submitted after the lock is released; the key is already in the map, so a concurrent
        // enqueue of it only adds a callback.
        mExecutor.execute(call);
    }

    /** Stops the call of this key; its callbacks hear nothing more. */
    public void cancelCall(String key) {
        synchronized (mCalls) {
            // Removing first frees the key at once: getStatus reports STATUS_NONE, and a new
            // enqueue starts a fresh call while the old one winds down.
            DefaultDownloadCall call = mCalls.remove(key);
            if (call != null) {
                call.cancel();
            }
        }
    }

    /** Cancels the call of this key and removes what it wrote. */
    public void clearCall(String key) {
        DefaultDownloadCall call;
        synchronized (mCalls) {
            call = mCalls.remove(key);
        }
        if (call != null) {
            call.cancel();
            // Deletes only the final file; the cancelled call deletes its own temp file once it
            // sees the flag.
            new File(call.getFilePath()).delete();
        }
    }

    public int getStatus(String key) {
        synchronized (mCalls) {
            return mCalls.containsKey(key) ? STATUS_DOWNLOADING : STATUS_NONE;
        }
    }

    void finish(DefaultDownloadCall call) {
        synchronized (mCalls) {
            // The identity check keeps a newer call of the same key, enqueued after a cancel, in
            // the map when the old call finishes.
            if (mCalls.get(call.getKey()) == call) {
                mCalls.remove(call.getKey());
            }
        }
    }
}
