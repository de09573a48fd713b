/*
 * Holds a caller-supplied tag fixed at construction. The three-argument onResult forwards the
 * result code, result and message to the abstract four-argument onResult, adding that tag.
 */
package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

public abstract class ResultCallBack<T> {

    private Object tag;

    public ResultCallBack(Object tag) {
        this.tag = tag;
    }

    public void onResult(final ClientResultCode resultCode, final T result, final String errorMsg) {
        onResult(tag, resultCode, result, errorMsg);
    }

    public abstract void onResult(Object tag, final ClientResultCode resultCode, final T result, final String errorMsg);
}
