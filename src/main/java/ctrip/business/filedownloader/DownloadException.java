package ctrip.business.filedownloader;

/** Why a download failed; the cause is the last {@link HttpException}. */
public class DownloadException extends Exception {
    DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
