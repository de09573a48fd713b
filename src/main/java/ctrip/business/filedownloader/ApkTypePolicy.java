package ctrip.business.filedownloader;

import ctrip.business.filedownloader.utils.Utils;

import java.util.List;

/**
 * An implementation of {@link FileTypePolicy} for apk files.
 * Generate the corresponding file path for the url.
 */

public class ApkTypePolicy extends FileTypePolicy {

    private static final String APK = "apk";

    @Override
    public String getType() {
        return APK;
    }

    @Override
    public String generateFilePath(String url) {
        // The path depends only on the url, so repeated downloads of one url map to the same file.
        return DOWNLOAD_DIR + Utils.md5(url) + ".apk";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader fileDownloader) {
        for (CallSnapshot callSnapshot : callSnapshots) {
            fileDownloader.clearCall(callSnapshot.getKey());
        }
    }
}
