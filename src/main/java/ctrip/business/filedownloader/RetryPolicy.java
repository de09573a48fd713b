package ctrip.business.filedownloader;

/** Lets a task try again up to MAX_RETRIES times, waiting a little longer each time; a cancel is never retried. */
class RetryPolicy {
    static final int MAX_RETRIES = 2;
    static final long BACKOFF_MS = 300;

    private int mRetries;

    void retry(HttpException e) throws HttpException {
        if (e.getCode() == HttpException.CANCELED || mRetries >= MAX_RETRIES) {
            throw e;
        }
        mRetries++;
        try {
            Thread.sleep(BACKOFF_MS * mRetries);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
            throw new HttpException(HttpException.CANCELED, "interrupted", e);
        }
    }
}
