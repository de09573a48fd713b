/*
 * Sends the IM library's HTTP traffic through one static CtripHTTPClientV2 held by an eagerly
 * created singleton. A download enqueues an OkHttp call whose callback wrapCallback turns into an
 * IMResultCallBack result. Each asyncPostRequest overload adds a "head" object to the request
 * body, sends it through SOAHTTPHelperV2, and judges the reply with IMLibUtil.isSoaAckSuccess. It
 * then logs the elapsed time to a monitor named after the last URL path segment. syncPostRequest
 * blocks and returns only a boolean; getFastJsonHead and buildRequestHead build the same head
 * fields in fastjson and org.json form.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.DeviceUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IMHttpClientManager extends IMManager {

    /**
     * Created when the class loads, so the constructor, with its logging and config check, runs
     * before instance() can return anything.
     */
    private static IMHttpClientManager inst = new IMHttpClientManager();
    private IMLogger logger = IMLogger.getLogger(IMHttpClientManager.class);
    /**
     * Static and shared by every caller: downloads, cancelRequest and syncPostRequest all go
     * through this one client, and getHttpClient hands it out.
     */
    private static CtripHTTPClientV2 httpClient = CtripHTTPClientV2.getInstance();

    /// 私有构造函数
    private IMHttpClientManager() {
        logger.d("IMHttpClientManager in ... ");
        if (!IMSDKConfig.isMainApp()) {
            initHtpClient();
        }
    }

    private void initHtpClient() {
    }

    /// 单例方法
    public static IMHttpClientManager instance() {
        return inst;
    }

    public CtripHTTPClientV2 getHttpClient() {
        logger.d("getHttpClient in ... and httpClient = " + httpClient);
        return httpClient;
    }


    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {

    }

    /***
     * 通用文件下载
     *
     * @param url             文件url
     * @param resultCallBack 回调
     */
    public void excuteDownload(String url, final IMResultCallBack<Response> resultCallBack) {
        logger.d("excuteDownload", "url:" + url);
        Request request = new Request.Builder().url(url).build();
        OkHttpClient cloneClient = httpClient.getOkHttpClient();
        Call call = cloneClient.newCall(request);
        // Neither call nor request can be null here, so wrapCallback always returns a real
        // callback and enqueue never receives null.
        Callback cbWithTimeout = wrapCallback(call, request, resultCallBack);
        call.enqueue(cbWithTimeout);
    }

    /**
     * Adapts OkHttp's callback to IMResultCallBack: SUCCESS carries the live Response, and FAILED
     * carries a null value plus the IOException. If the call was cancelled, the caller is never
     * notified. Returns null when call or request is null.
     */
    private Callback wrapCallback(final Call call, final Request request, final IMResultCallBack<Response> resultCallBack) {
        if (call == null || request == null) return null;
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    logger.d("Request cancel : " + request.toString());
                } else {
                    logger.d("Request error : " + request.toString() + ", exception = " + e.toString());
                    if (resultCallBack != null)
                        resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A cancelled call or a null response returns at once, so the callback is never
                // invoked and the body is not closed on this path.
                if (call.isCanceled() || response == null) return;
                if (response.isSuccessful()) {
                    logger.d("Response success : " + response.toString());
                    if (resultCallBack != null)
                        resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                } else {
                    logger.d("Response error : " + response.toString());
                    if (resultCallBack != null)
                        resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IOException("response is failed"));
                }
                // The body is closed only after onResult returns, so a consumer must read the
                // download stream inside onResult. Reading it later fails on a closed stream.
                response.body().close();
            }
        };
    }

    /**
     * Takes the body as a JSON string. It parses the string with org.json, adds the head from
     * buildRequestHead, serializes it again, and reparses it with fastjson because BaseHTTPRequest
     * takes a fastjson object. A malformed requestBody throws JSONException, which the outer catch
     * reports as FAILED before returning null. startTime is taken before this conversion, so the
     * logged time includes it.
     */
    private String asyncPostRequest(String url, String requestBody, final IMResultCallBack<JSONObject> resultCallBack, final int timeoutMillis) {
        try {
            final long startTime = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject(requestBody);
            jsonObject.put("head", buildRequestHead(null));
            logger.d("IMHTTPClientManager: asyncPostRequest & url path = " + url);
            final String requestbody = jsonObject.toString();
            logger.d("IMHTTPClientManager: asyncPostRequest & request body = " + requestbody);
            BaseHTTPRequest baseHTTPRequest = BaseHTTPRequest.buildReqeust(url, JSON.parseObject(requestbody));
            baseHTTPRequest.setTimeout(timeoutMillis);
            return SOAHTTPHelperV2.getInstance().sendRequest(baseHTTPRequest, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject jsonObjectResult) {
                    logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                    long endTime = System.currentTimeMillis();
                    try {
                        String result = jsonObjectResult.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        logger.d("IMHTTPClientManager: asyncPostRequest success & response body = " + result);
                        // A well-formed reply whose ack is not a success is reported as FAILED
                        // with both the value and the error null. Callers can only tell it apart
                        // from a transport failure by the null exception.
                        if (IMLibUtil.isSoaAckSuccess(result)) {
                            if (resultCallBack != null)
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, jsonObject, null);
                        } else {
                            if (resultCallBack != null)
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultCallBack != null)
                            resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                    } finally {
                        // This runs in finally, so even a reply that fails to parse is logged
                        // under the "_success" name. For example, url ".../im/getMessages" with a
                        // 1250 ms round trip logs "o_im_getMessages_success" with 1.25 seconds. A
                        // URL with no "/" is not logged.
                        if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                            double eclapseTime = (endTime - startTime) / 1000.0;
                            final String serviceName = url.substring(url.lastIndexOf("/") + 1, url.length());
                            final String monitorName = "o_im_" + serviceName + "_success";
                            CtripActionLogUtil.logMonitor(monitorName, eclapseTime, null);
                        }
                    }
                }


                @Override
                public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                    long endTime = System.currentTimeMillis();
                    logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                    logger.d("IMHTTPClientManager: asyncPostRequest fail & response body = " + (e != null ? e.getMessage() : ""));
                    if (resultCallBack != null)
                        resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                    // Same naming as the success path, but with a "_fail" suffix. The monitor is
                    // sent after the callback has run, so a callback that throws skips it.
                    if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                        double eclapseTime = (endTime - startTime) / 1000.0;
                        final String serviceName = url.substring(url.lastIndexOf("/") + 1, url.length());
                        final String monitorName = "o_im_" + serviceName + "_fail";
                        CtripActionLogUtil.logMonitor(monitorName, eclapseTime, null);
                    }
                }
            });
        } catch (Exception e) {
            if (resultCallBack != null)
                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
            return null;
        }
    }

    /**
     * 异步发送http请求
     */
    public String asyncPostRequest(String url, Map<String, Object> params, final IMResultCallBack<JSONObject> resultCallBack, int timeoutMillis) {

        // startTime is taken before sending, and endTime is taken inside the ThreadUtil task. The
        // logged duration therefore also covers the hop onto that thread.
        long startTime = System.currentTimeMillis();
        if (params == null) {
            // A null params map is replaced. A non-null map supplied by the caller is changed in
            // place, because "head" is put into it.
            params = new HashMap<>();
        }
        params.put("head", getFastJsonHead(null));
        logger.d("IMHTTPClientManager: asyncPostRequest & url path = " + url);
        BaseHTTPRequest baseHTTPRequest = BaseHTTPRequest.buildReqeust(url, params);
        baseHTTPRequest.setTimeout(timeoutMillis);
        // Any url beginning with "http", including "https", is also set as the full URL; otherwise
        // only buildReqeust sees it. A null url throws here, outside any catch, and the exception
        // reaches the caller.
        if (url.startsWith("http"))
            baseHTTPRequest.fullUrl(url);
        return SOAHTTPHelperV2.getInstance().sendRequest(baseHTTPRequest, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onSuccess(final com.alibaba.fastjson.JSONObject jsonObjectResult) {

                // Result handling is moved onto ThreadUtil.threadWork, so resultCallBack runs
                // there rather than on the thread that delivered onSuccess.
                ThreadUtil.threadWork(new Runnable() {
                    @Override
                    public void run() {
                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                        long endTime = System.currentTimeMillis();
                        try {
                            String result = jsonObjectResult.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            logger.d("IMHTTPClientManager: asyncPostRequest success & response body = " + jsonObject.toString());
                            if (IMLibUtil.isSoaAckSuccess(result)) {
                                if (resultCallBack != null)
                                    resultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, jsonObject, null);
                            } else {
                                if (resultCallBack != null)
                                    resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (resultCallBack != null)
                                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        } finally {
                            if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                                double eclapseTime = (endTime - startTime) / 1000.0;
                                final String serviceName = url.substring(url.lastIndexOf("/") + 1, url.length());
                                final String monitorName = "o_im_" + serviceName + "_success";
                                CtripActionLogUtil.logMonitor(monitorName, eclapseTime, null);
                            }
                        }
                    }
                });

            }


            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, final Exception e) {

                // Failures take the same thread hop, so success and failure callbacks both arrive
                // through ThreadUtil.
                ThreadUtil.threadWork(new Runnable() {
                    @Override
                    public void run() {
                        long endTime = System.currentTimeMillis();
                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                        logger.d("IMHTTPClientManager: asyncPostRequest fail & response body = " + (e != null ? e.getMessage() : ""));
                        if (resultCallBack != null)
                            resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                            double eclapseTime = (endTime - startTime) / 1000.0;
                            final String serviceName = url.substring(url.lastIndexOf("/") + 1, url.length());
                            final String monitorName = "o_im_" + serviceName + "_fail";
                            CtripActionLogUtil.logMonitor(monitorName, eclapseTime, null);
                        }
                    }
                });
            }
        });


    }

    /**
     * A null or empty tag is ignored. The cancel itself runs later on a ThreadUtil thread, so a
     * request can still finish before it takes effect.
     */
    public void cancelRequest(final String tag) {
        logger.d("IMHTTPClientManager: cancelRequest & tag = " + tag);
        if (TextUtils.isEmpty(tag))
            return;

        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                httpClient.cancelRequest(tag);
            }
        });
    }

    /**
     * Blocks the calling thread until the reply arrives or the timeout passes. params must be
     * non-null, because "head" is put into it directly, and the caller's map is changed. Returns
     * true only when the HTTP status is a success, the body parses as JSON and the SOA ack is a
     * success.
     */
    public boolean syncPostRequest(String url, Map<String, Object> params, int timeoutMillis) {
        boolean result = false;
        params.put("head", getFastJsonHead(null));
        String requestStr = JSON.toJSONString(params);
        logger.d("IMHTTPClientManager: syncPostRequest & url path = " + url);
        logger.d("IMHTTPClientManager: syncPostRequest & request body = " + requestStr);
        // A null response makes isSuccessful throw inside the try block, which is logged and ends
        // with false.
        Response response = httpClient.syncPostWithTimeout(url, requestStr, timeoutMillis);
        try {
            if (response.isSuccessful()) {
                // bytes() reads the whole body, which also releases it. For that reason only the
                // non-success branch closes the body explicitly.
                byte[] bTemp = response.body().bytes();
                String responseStr = new String(bTemp, "utf-8");
                // throws if the response is not valid JSON
                new JSONObject(responseStr);
                if (IMLibUtil.isSoaAckSuccess(responseStr)) {
                    logger.d("IMHTTPClientManager: syncPostRequest & success");
                    result = true;
                } else {
                    logger.d("IMHTTPClientManager: syncPostRequest & failed : invalid auth");
                }
            } else {
                logger.d("IMHTTPClientManager: syncPostRequest & failed : code = " + response.code() + ", msg = " + response.message());
                response.body().close();
            }
        } catch (Exception e) {
            logger.d("IMHTTPClientManager: syncPostRequest & exception : msg = " + e.toString());
        }
        return result;
    }

    /**
     * Builds the fastjson head. auth is "" when no one is logged in, and sauth is "" when the
     * default preferences hold no value. Any exception inside the try is printed, and the head is
     * returned with only the fields set before the failure. The preferences lookup comes before
     * the try, so a failure there reaches the caller.
     */
    public com.alibaba.fastjson.JSONObject getFastJsonHead(Map<String, Object> appParamters) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseContextUtil.getApplicationContext());
        com.alibaba.fastjson.JSONObject headObject = new com.alibaba.fastjson.JSONObject();
        try {
            IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();
            headObject.put("syscode", IMSDKConfig.currentSystemCode());
            headObject.put("lang", "01");
            headObject.put("auth", imLoginInfo != null ? imLoginInfo.getToken() : "");
            headObject.put("cid", ClientIDManager.getClientId());
            headObject.put("ctok", DeviceUtil.getAndroidID());
            headObject.put("cver", IMSDKConfig.currentHttpVersion());
            headObject.put("sid", IMSDKConfig.currentSourceID());
            headObject.put("appid", IMSDKConfig.getChatAppID());
            headObject.put("sauth", sharedPreferences.getString("sauth", ""));
            // A null or empty map is replaced with a new one. A non-empty map belongs to the
            // caller and is changed by the puts below.
            if (appParamters == null || appParamters.keySet().size() == 0) {
                appParamters = new HashMap<>();
            }
            appParamters.put("isNewIMVersion", "1");
            if (IMSDKConfig.isOpenIm()) {
                appParamters.put("openimtoken", imLoginInfo != null ? imLoginInfo.getToken() : "");
            }

            // The map always holds at least "isNewIMVersion" by now, so this check always passes
            // and every head gets an "extension" array. For example, {"x":"y"} gives entries
            // {name:"x",value:"y"} and {name:"isNewIMVersion",value:"1"}, in the map's iteration
            // order.
            if (appParamters != null && appParamters.keySet().size() > 0) {
                JSONArray extensionArray = new JSONArray();
                for (String key : appParamters.keySet()) {
                    com.alibaba.fastjson.JSONObject appParamter = new com.alibaba.fastjson.JSONObject();
                    appParamter.put("name", key);
                    appParamter.put("value", appParamters.get(key));
                    extensionArray.add(appParamter);
                }
                headObject.put("extension", extensionArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headObject;
    }

    /**
     * 构造消息头部
     */
    public static JSONObject buildRequestHead(HashMap<String, Object> appParamters) {
        JSONObject headObject = new JSONObject();
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseContextUtil.getApplicationContext());
            IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();
            headObject.put("syscode", IMSDKConfig.currentSystemCode());
            headObject.put("lang", "01");
            headObject.put("auth", imLoginInfo != null ? imLoginInfo.getToken() : "");
            headObject.put("cid", ClientIDManager.getClientId());
            headObject.put("ctok", DeviceUtil.getAndroidID());
            headObject.put("cver", IMSDKConfig.currentHttpVersion());
            headObject.put("sid", IMSDKConfig.currentSourceID());
            headObject.put("appid", IMSDKConfig.getChatAppID());
            headObject.put("sauth", sharedPreferences.getString("sauth", ""));
            if (appParamters == null || appParamters.keySet().size() == 0) {
                appParamters = new HashMap<>();
            }
            appParamters.put("isNewIMVersion", "1");
            if (IMSDKConfig.isOpenIm()) {
                appParamters.put("openimtoken", imLoginInfo != null ? imLoginInfo.getToken() : "");
            }

            if (appParamters != null && appParamters.keySet().size() > 0) {
                org.json.JSONArray extensionArray = new org.json.JSONArray();
                for (String key : appParamters.keySet()) {
                    JSONObject appParamter = new JSONObject();
                    appParamter.put("name", key);
                    appParamter.put("value", appParamters.get(key));
                    extensionArray.put(appParamter);
                }
                headObject.put("extension", extensionArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headObject;
    }

    /**
     * 使用新格式httpHead，还是旧格式,暂时用不到
     */
    private static boolean isNewIMHttpVersion() {
        boolean isNewIMHttpVersopn = false;
        SharedPreferences sharedPreferences = BaseContextUtil.getApplicationContext().getSharedPreferences("IMHttpHeadVersionExpTestResult", Context.MODE_PRIVATE);
        String imHttpExpTestResult = sharedPreferences.getString("IMHttpHeadVersion", "");
        if (imHttpExpTestResult.equals("B")) {
            isNewIMHttpVersopn = true;
        }
        return isNewIMHttpVersopn;
    }

}
