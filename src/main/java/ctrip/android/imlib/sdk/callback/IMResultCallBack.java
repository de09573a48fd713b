package ctrip.android.imlib.sdk.callback;

/**
 * The result of an asynchronous chat SDK call.
 */
public interface IMResultCallBack<T> {

    enum ErrorCode {
        SUCCESS, FAILED, EXCEPTION
    }

    void onResult(ErrorCode errorCode, T result, Exception exception);
}
