package ctrip.business.filedownloader;

/** A failed attempt, with a code telling why (8: Wi-Fi needed but not connected). */
class HttpException extends Exception {
    static final int IO_ERROR = 1;
    static final int BAD_STATUS = 2;
    static final int CANCELED = 3;

    private final int mCode;

    HttpException(int code, String message) {
        super(message);
        mCode = code;
    }

    HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    int getCode() {
        return mCode;
    }
}
