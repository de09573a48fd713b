package ctrip.business.filedownloader;

import ctrip.foundation.util.FileUtil;

import java.util.List;

/** Where a kind of file is saved, and what happens to earlier calls of the same kind before a new one starts. */
public abstract class FileTypePolicy {
    public static final String DOWNLOAD_DIR = FileUtil.FOLDER + "download/";

    public String getType() {
        return getClass().getName();
    }

    public abstract String generateFilePath(String url);

    /** Given the calls of this type that the downloader still holds; by default keeps them all. */
    public void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader fileDownloader) {
    }
}
