/*
 * Builds a CtripHTTPClientV2 variant whose OkHttp client allows 360-second connect, read and write
 * timeouts and keeps up to 6 idle connections. getNew builds a fresh instance, with its own client
 * and pool, on every call.
 */
package ctrip.android.imlib.sdk.communication.http;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;


public class IMSubHttpClientV2 extends CtripHTTPClientV2 {

    private IMSubHttpClientV2() {
        okClient = getOkHttpClient().newBuilder()
                .connectTimeout(360 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(360 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(360 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(6, 360 * 1000, TimeUnit.MILLISECONDS)).build();
        LogUtils.d("IMSubHttpClientV2", "change okClient");
    }

    @Override
    protected int formatTimeout(int timeoutMillis) {
        if (timeoutMillis < 5000)
            timeoutMillis = 30000;
        LogUtils.d("IMSubHttpClientV2", "timeout = " + timeoutMillis);
        return timeoutMillis;
    }

    public static IMSubHttpClientV2 getNew() {
        return new IMSubHttpClientV2();
    }

}
