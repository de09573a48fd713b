/*
 * Records a download call's state in final fields: its key, type, url, tag, target file path and
 * remote size. For each download task it also keeps the range start, the range end and the bytes
 * downloaded, in three parallel arrays. One constructor captures a live DefaultDownloadCall. The
 * other builds a snapshot from values passed in and rejects a null key, type, url, array or path,
 * while the tag may be null. equals and hashCode cover every field except the tag.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.utils.Precondition;

import java.util.Arrays;
import java.util.Map;

public final class CallSnapshot {


    private final String mKey;
    private final String mType;
    private final String mUrl;
    private final String mTag;
    private final String mFilePath;
    /**
     * The three arrays are parallel: index i holds the start, end and downloaded size of the same
     * task.
     */
    private final long[] mRangeStarts;
    private final long[] mRangeEnds;
    private final long[] mRangeLocals;
    private final long mRemoteSize;

    CallSnapshot(DefaultDownloadCall downloadCall, String filePath) {
        this.mUrl = downloadCall.getDownloadConfig().getUrl();
        this.mKey = downloadCall.getKey();
        this.mType = downloadCall.getType();
        this.mFilePath = filePath;
        this.mTag = downloadCall.getTag();
        this.mRemoteSize = downloadCall.getRemoteSize();

        Map<String, DownloadTask> downloadTasks = downloadCall.getDownloadTasks();
        // The arrays are sized to the task count at the moment of capture.
        int size = downloadTasks.size();
        this.mRangeStarts = new long[size];
        this.mRangeEnds = new long[size];
        this.mRangeLocals = new long[size];
        int index = 0;
        // Slots are filled in the map's entry order; for example, tasks with starts 0 and 500 and
        // 120 and 0 bytes downloaded give mRangeStarts {0, 500} and mRangeLocals {120, 0}.
        for (Map.Entry<String, DownloadTask> entry : downloadTasks.entrySet()) {
            DownloadTask downloadTask = entry.getValue();
            this.mRangeStarts[index] = downloadTask.getStart();
            this.mRangeEnds[index] = downloadTask.getEnd();
            this.mRangeLocals[index] = downloadTask.getDownloadSize();
            index++;
        }
    }

    CallSnapshot(String key, String type, String url,
                 long[] rangeStarts, long[] rangeEnds, long[] rangeLocals,
                 String filePath, long remoteSize, String tag) {
        Precondition.checkNotNull(key);
        Precondition.checkNotNull(type);
        Precondition.checkNotNull(url);
        Precondition.checkNotNull(rangeStarts);
        Precondition.checkNotNull(rangeEnds);
        Precondition.checkNotNull(rangeLocals);
        Precondition.checkNotNull(filePath);

        this.mKey = key;
        this.mType = type;
        this.mUrl = url;
        // The tag is the only reference field with no null check.
        this.mTag = tag;
        this.mRangeStarts = rangeStarts;
        this.mRangeEnds = rangeEnds;
        this.mRangeLocals = rangeLocals;
        this.mFilePath = filePath;
        this.mRemoteSize = remoteSize;
    }

    public String getKey() {
        return mKey;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTag() {
        return mTag;
    }

    long[] getRangeStarts() {
        return mRangeStarts;
    }

    long[] getRangeEnds() {
        return mRangeEnds;
    }

    long[] getRangeLocals() {
        return mRangeLocals;
    }

    public String getFilePath() {
        return mFilePath;
    }

    long getRemoteSize() {
        return mRemoteSize;
    }

    @Override
    public String toString() {
        return "CallSnapshot{" +
                "mKey='" + mKey + '\'' +
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRangeStarts=" + Arrays.toString(mRangeStarts) +
                ", mRangeEnds=" + Arrays.toString(mRangeEnds) +
                ", mRangeLocals=" + Arrays.toString(mRangeLocals) +
                ", mRemoteSize=" + mRemoteSize +
                '}';
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallSnapshot snapshot = (CallSnapshot) o;

        if (mRemoteSize != snapshot.mRemoteSize) return false;
        // The tag is not compared, so two snapshots that differ only in their tag are equal.
        if (mKey != null ? !mKey.equals(snapshot.mKey) : snapshot.mKey != null) return false;
        if (mType != null ? !mType.equals(snapshot.mType) : snapshot.mType != null) return false;
        if (mUrl != null ? !mUrl.equals(snapshot.mUrl) : snapshot.mUrl != null) return false;
        if (!Arrays.equals(mRangeStarts, snapshot.mRangeStarts)) return false;
        if (!Arrays.equals(mRangeEnds, snapshot.mRangeEnds)) return false;
        if (!Arrays.equals(mRangeLocals, snapshot.mRangeLocals)) return false;
        return mFilePath != null ? mFilePath.equals(snapshot.mFilePath) : snapshot.mFilePath == null;
    }

    @Override
    public int hashCode() {
        int result = mKey != null ? mKey.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mRangeStarts);
        result = 31 * result + Arrays.hashCode(mRangeEnds);
        result = 31 * result + Arrays.hashCode(mRangeLocals);
        result = 31 * result + (mFilePath != null ? mFilePath.hashCode() : 0);
        // Folds the 64-bit size into 32 bits by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (mRemoteSize ^ (mRemoteSize >>> 32));
        return result;
    }
}
