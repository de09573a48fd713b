package com.ctrip.basebiz.phonesdk.wrap.http;

/**
 * Receives the outcome of an asynchronous HttpRequest on its executor thread.
 */
public interface HttpResponseCallBack {

    void onResponse(HttpResponse response);
}
