/*
 * Passes download progress, success and errors to every registered DownloadCallback on the main
 * thread. Each deliver method posts a Runnable to a Handler bound to the main Looper. That
 * Runnable walks the callback list while holding the list's lock. Callers can report from worker
 * threads, and callbacks run on the UI thread in the order the posts were made. The list only
 * grows, and null entries are skipped.
 */
package ctrip.business.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of {@link Deliver}.
 */

final class AndroidMainDeliver implements Deliver {

    /**
     * Guarded by its own monitor because addCallback can run on any thread while deliveries
     * iterate on the main thread; an unguarded add during iteration would throw
     * ConcurrentModificationException.
     */
    private final List<DownloadCallback> mCallbacks = new ArrayList<>();
    private Handler mHandler;

    AndroidMainDeliver(DownloadCallback callback) {
        // The first callback is added before the object is shared, so no lock is taken here.
        mCallbacks.add(callback);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    @Override
    public void addCallback(DownloadCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void deliverProgress(final long downloadSize, final long totalSize) {
        // The arguments are final copies, so the posted Runnable reports the values from the
        // moment of the call even though it runs later.
        mHandler.post(new Runnable() {
            @SuppressWarnings("SynchronizeOnNonFinalField")
            @Override
            public void run() {
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : mCallbacks) {
                        if (callback != null) {
                            callback.onProgress(downloadSize, totalSize);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void deliverSuccess(final String filePath) {
        mHandler.post(new Runnable() {
            @SuppressWarnings("SynchronizeOnNonFinalField")
            @Override
            public void run() {
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : mCallbacks) {
                        if (callback != null) {
                            callback.onSuccess(filePath);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void deliverError(final DownloadException e) {
        mHandler.post(new Runnable() {
            @SuppressWarnings("SynchronizeOnNonFinalField")
            @Override
            public void run() {
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : mCallbacks) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }
            }
        });
    }
}
