// Stands in for the Ctrip HTTP client library's CtripHTTPClientV2: a small working client over okhttp3
// (JSON POSTs with tags that can be cancelled).
package ctrip.android.http;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CtripHTTPClientV2 {
    static final int DEFAULT_TIMEOUT = 15000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static CtripHTTPClientV2 instance;

    protected OkHttpClient okClient;

    protected CtripHTTPClientV2() {
        okClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static synchronized CtripHTTPClientV2 getInstance() {
        if (instance == null) instance = new CtripHTTPClientV2();
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okClient;
    }

    /** The timeout actually used for a request asking for timeoutMillis. */
    protected int formatTimeout(int timeoutMillis) {
        return timeoutMillis > 0 ? timeoutMillis : DEFAULT_TIMEOUT;
    }

    /** A POST of the JSON text json, tagged with tag. */
    Call newCall(String url, String json, int timeoutMillis, String tag) {
        int t = formatTimeout(timeoutMillis);
        OkHttpClient client = okClient.newBuilder()
                .connectTimeout(t, TimeUnit.MILLISECONDS)
                .readTimeout(t, TimeUnit.MILLISECONDS)
                .writeTimeout(t, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, json)).build();
        return client.newCall(request);
    }

    /**
     * POSTs the JSON text params to url; the callback runs on okhttp's thread. Returns the request's
     * tag for cancelRequest.
     */
    public String asyncPost(String url, String params, final CtripHTTPCallbackV2 callback) {
        String tag = UUID.randomUUID().toString();
        newCall(url, params, DEFAULT_TIMEOUT, tag).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) callback.onFailure(new CtripHttpFailure(call.request(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(new CtripHttpResponse(response));
            }
        });
        return tag;
    }

    /**
     * POSTs and waits for the answer. A request that gets no answer gives a Response with code 0 and
     * the error as its message (never null).
     */
    public Response syncPostWithTimeout(String url, String body, int timeoutMillis) {
        Call call = newCall(url, body, timeoutMillis, UUID.randomUUID().toString());
        try {
            return call.execute();
        } catch (IOException e) {
            return new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(0)
                    .message(String.valueOf(e)).body(ResponseBody.create(null, "")).build();
        }
    }

    /** Cancels the queued and running requests with this tag. */
    public void cancelRequest(String tag) {
        for (Call c : okClient.dispatcher().queuedCalls()) if (tag.equals(c.request().tag())) c.cancel();
        for (Call c : okClient.dispatcher().runningCalls()) if (tag.equals(c.request().tag())) c.cancel();
    }
}
