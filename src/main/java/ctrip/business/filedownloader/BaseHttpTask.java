/*
 * Serves as the base for one HTTP step of a download call. execute loops: it builds a request
 * through the subclass, sends it with the configured HttpAdapter, hands the response to the
 * subclass decoder, and returns on the first success. Each HttpException, including the one raised
 * when Wi-Fi is required but not connected, goes to a RetryPolicy. The policy either lets the loop
 * try again or throws, which ends execute. The current thread carries the task's name while the
 * loop runs.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

abstract class BaseHttpTask {
    /**
     * These values are read from the call's config once, in the constructor; later changes to that
     * config do not reach this task.
     */
    final DefaultDownloadCall mDownloadCall;
    final boolean mIsWifiOnly;
    final String mUrl;


    private final HttpAdapter mHttpAdapter;
    private final RetryPolicy mRetryPolicy;


    BaseHttpTask(DefaultDownloadCall downloadCall) {
        this.mDownloadCall = downloadCall;
        this.mHttpAdapter = downloadCall.getDownloadConfig().getHttpAdapter();
        this.mIsWifiOnly = downloadCall.getDownloadConfig().isWifiOnly();
        this.mUrl = downloadCall.getDownloadConfig().getUrl();
        // Each task gets its own RetryPolicy instance, not shared with other tasks.
        this.mRetryPolicy = new RetryPolicy();
    }

    abstract HttpRequest generateRequest();

    abstract void decodeResponse(HttpResponse response) throws HttpException;

    abstract String name();

    void execute() throws HttpException {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name());
        LogUtil.d(name(), String.format("thread %s start run", name()));
        try {
            while (true) {
                // The request is rebuilt on every pass, so each attempt uses whatever
                // generateRequest returns at that moment.
                HttpRequest request = generateRequest();
                try {
                    if (isReadyToPerformRequest(mIsWifiOnly)) {
                        HttpResponse response = mHttpAdapter.performRequest(request);
                        decodeResponse(response);
                        return;
                    } else {
                        // A failed Wi-Fi check goes through the same retry path as a network
                        // error.
                        throw new HttpException(8, "wifi not connect");
                    }
                } catch (HttpException e) {
                    try {
                        // When retry returns normally the loop tries again and a retry metric is
                        // logged; when it throws, an exception metric is logged and that
                        // exception, not the caught one, propagates.
                        mRetryPolicy.retry(e);
                        Map<String, String> extra = Utils.getActionLogExtraMap(mIsWifiOnly, mUrl);
                        LogUtil.logMetrics("c_thread_new_download_retry", 1.0D, extra);
                    } catch (HttpException ex) {
                        Map<String, String> extra = Utils.getActionLogExtraMap(mIsWifiOnly, mUrl);
                        LogUtil.logMetrics("c_thread_new_download_exception", 1.0D, extra);
                        throw ex;
                    }
                }
            }
        } finally {
            // Restored in finally so the thread drops the task name whether execute returns or
            // throws.
            Thread.currentThread().setName(oldName);
        }
    }

    @SuppressWarnings("RedundantIfStatement")
    private static boolean isReadyToPerformRequest(boolean isWifiOnly) {
        if (!isWifiOnly || Utils.isWifiConnect(FileDownloader.getContext())) {
            return true;
        }
        return false;
    }
}
