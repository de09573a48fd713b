package ctrip.business.filedownloader;

/** Hands a call's progress and result on to its callbacks. */
interface Deliver {
    void addCallback(DownloadCallback callback);

    void deliverProgress(long downloadSize, long totalSize);

    void deliverSuccess(String filePath);

    void deliverError(DownloadException e);
}
