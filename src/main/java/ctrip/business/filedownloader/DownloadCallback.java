package ctrip.business.filedownloader;

/** Told on the main thread. */
public interface DownloadCallback {
    void onProgress(long bytesDownloaded, long fileSize);

    void onSuccess(String filePath);

    void onError(DownloadException e);
}
