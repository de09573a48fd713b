// Stands in for the Ctrip HTTP client library's SOAHTTPHelperV2: sends a BaseHTTPRequest as a JSON POST
// through CtripHTTPClientV2 and hands back the reply parsed with fastjson.
package ctrip.android.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SOAHTTPHelperV2 {
    /** Called on the main thread; not at all for a cancelled request. */
    public interface HttpCallback<T> {
        void onSuccess(T response);

        void onFailed(BaseHTTPRequest request, Exception e);
    }

    private static final SOAHTTPHelperV2 INSTANCE = new SOAHTTPHelperV2();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SOAHTTPHelperV2 getInstance() {
        return INSTANCE;
    }

    /** Sends request; the reply is a JSONObject. Returns the tag for CtripHTTPClientV2.cancelRequest. */
    public String sendRequest(BaseHTTPRequest request, HttpCallback<JSONObject> callback) {
        return sendRequest(request, JSONObject.class, callback);
    }

    /** Sends request; the reply is parsed into responseType. Returns the tag for cancelRequest. */
    public <T> String sendRequest(final BaseHTTPRequest request, final Class<T> responseType, final HttpCallback<T> callback) {
        String tag = UUID.randomUUID().toString();
        CtripHTTPClientV2.getInstance().newCall(request.url(), request.body(), request.timeout(), tag).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    final T result = JSON.parseObject(response.body().string(), responseType);
                    main.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    if (!call.isCanceled()) failed(e);
                } finally {
                    response.close();
                }
            }

            private void failed(final Exception e) {
                main.post(() -> callback.onFailed(request, e));
            }
        });
        return tag;
    }
}
