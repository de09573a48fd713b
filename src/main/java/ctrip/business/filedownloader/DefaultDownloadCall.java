/*
 * Runs one download on a pool thread. run creates the target directory, executes the tasks in
 * order, renames the temporary file into place, and reports through a Deliver that wraps the
 * config's callback. Tasks report back through onLength and onProgress. The call tells its
 * FileDownloader through finish when it ends with success or an HttpException, which frees the
 * key. Cancelling sets a volatile flag that the tasks poll while reading.
 */
package ctrip.business.filedownloader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One download: its single task writes a temporary file of its own, which becomes the policy's path on success.
 * A cancelled call tells nobody and leaves no file.
 */
final class DefaultDownloadCall implements Runnable {
    private final DefaultDownloadConfig mConfig;
    private final FileDownloader mDownloader;
    private final String mFilePath;
    private final File mTempFile;
    private final Deliver mDeliver;
    /**
     * Task "0" covers the whole file; the LinkedHashMap keeps insertion order for both run and
     * onProgress.
     */
    private final Map<String, DownloadTask> mDownloadTasks = new LinkedHashMap<>();
    /**
     * Volatile because a task thread writes it; it starts as the caller's size, which is -1 when
     * unknown.
     */
    private volatile long mRemoteSize;
    private volatile boolean mCanceled;

    DefaultDownloadCall(DefaultDownloadConfig config, FileDownloader downloader) {
        mConfig = config;
        mDownloader = downloader;
        mFilePath = config.getFileTypePolicy().generateFilePath(config.getUrl());
        mDeliver = new AndroidMainDeliver(config.getCallback());
        mRemoteSize = config.getRemoteSize();
        // The identity hash gives each call its own temp name, so two calls writing the same path
        // do not share a temp file; for "a.apk" the name could be "a.apk.1b6d3586.tmp".
        mTempFile = new File(mFilePath + "." + Integer.toHexString(System.identityHashCode(this)) + ".tmp");
        mDownloadTasks.put("0", new DownloadTask(this, 0, -1, mTempFile));
    }

    DefaultDownloadConfig getDownloadConfig() {
        return mConfig;
    }

    String getKey() {
        return mConfig.getKey();
    }

    String getType() {
        return mConfig.getFileTypePolicy().getType();
    }

    String getTag() {
        return mConfig.getTag();
    }

    String getFilePath() {
        return mFilePath;
    }

    long getRemoteSize() {
        return mRemoteSize;
    }

    Map<String, DownloadTask> getDownloadTasks() {
        return mDownloadTasks;
    }

    void addCallback(DownloadCallback callback) {
        mDeliver.addCallback(callback);
    }

    boolean isCanceled() {
        return mCanceled;
    }

    void cancel() {
        mCanceled = true;
    }

    void onLength(long length) {
        // A length of zero or less, such as -1 when the server does not send one, keeps the
        // earlier size.
        if (length > 0) {
            mRemoteSize = length;
        }
    }

    void onProgress() {
        // Adds up every task's bytes; with one task this is just its own count, for example 4096
        // done of 10000.
        long done = 0;
        for (DownloadTask task : mDownloadTasks.values()) {
            done += task.getDownloadSize();
        }
        mDeliver.deliverProgress(done, mRemoteSize);
    }

    @Override
    public void run() {
        File temp = mTempFile;
        try {
            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            for (DownloadTask task : mDownloadTasks.values()) {
                task.execute();
            }
            // Catches a cancel that lands after the last read, so a cancelled call never publishes
            // its file.
            if (mCanceled) {
                throw new HttpException(HttpException.CANCELED, "canceled");
            }
            File target = new File(mFilePath);
            // The old file is removed first because File.renameTo may fail when the target already
            // exists.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new HttpException(HttpException.IO_ERROR, "cannot write " + mFilePath);
            }
            // finish runs before success is delivered, so the key is already free by the time
            // callbacks hear of it.
            mDownloader.finish(this);
            mDeliver.deliverSuccess(mFilePath);
        } catch (HttpException e) {
            temp.delete();
            mDownloader.finish(this);
            // A cancelled call reports nothing, but its temp file is still deleted above.
            if (!mCanceled) {
                mDeliver.deliverError(new DownloadException(e.getMessage(), e));
            }
        }
    }
}
