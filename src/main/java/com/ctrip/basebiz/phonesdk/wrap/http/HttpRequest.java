/*
 * Sends HTTP POST and GET requests and packs the status code, response body or caught exception
 * into an HttpResponse. Each public method either runs on the caller's thread or hands the work to
 * the executor made by CommonUtils.createThreadPool(1), then reports through HttpResponseCallBack.
 * Map parameters are turned into a JSON body for POST or a URL-encoded query string for GET before
 * reaching the private doPost and doGet workers. For https URLs, each request first replaces the
 * process-wide default SSL socket factory with one built from the platform's default key and trust
 * managers. It also sets a hostname verifier that defers to the system default.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpRequest {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HttpRequest request = null;

    /**
     * Shared by every async call on the singleton, so all doPostAsync and doGetAsync work goes
     * through this one executor.
     */
    private Executor executor = CommonUtils.createThreadPool(1);

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static HttpRequest getInstance() {
        if (null == request) {
            synchronized (HttpRequest.class) {
                if (null == request) {
                    request = new HttpRequest();
                }
            }
        }

        return request;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private HttpRequest() {
    }

    /**
     * 异步
     */
    public void doPostAsync(final String sUrl, Map<String, Object> params, final HttpResponseCallBack response) {

        // A null map still yields "{}", which is not empty, so doPost sends it instead of failing
        // its empty-body check.
        final String requestBody = mapToJsonObject(params);

        doPostAsync(sUrl, requestBody, response);
    }

    /**
     * Returns at once; the request and the callback run on the executor's thread, not the
     * caller's. With a null callback the request is still sent and the result is dropped.
     */
    public void doPostAsync(final String sUrl, final String requestBody, final HttpResponseCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                HttpResponse response = doPost(sUrl, requestBody);

                if (null != callBack) {
                    callBack.onResponse(response);
                }
            }
        });
    }

    /**
     * 同步
     */
    public HttpResponse doPostSync(String sUrl, Map<String, Object> params) {
        final String requestBody = mapToJsonObject(params);

        return doPostSync(sUrl, requestBody);
    }

    /**
     * Blocks the calling thread for up to the connect plus read timeouts.
     */
    public HttpResponse doPostSync(String sUrl, String requestBody) {
        return doPost(sUrl, requestBody);
    }

    // 完成真正的Post发送
    private HttpResponse doPost(final String sUrl, final String requestBody) {
        // Failures before any HTTP status is known are marked with status -1 plus the exception;
        // otherwise the status is the server's code.
        HttpResponse response = new HttpResponse();

        HttpURLConnection urlConnection = null;
        // An empty URL or empty body opens no connection and gives status -1 with an
        // IllegalAccessException.
        if (!TextUtils.isEmpty(sUrl) && !TextUtils.isEmpty(requestBody)) {
            try {
                URL url = new URL(sUrl);
                if ("https".equals(url.getProtocol().toLowerCase())) {
                    // Replaces the JVM-wide default factory, which HttpsURLConnection objects
                    // opened after this point pick up, including this one.
                    installDefaultSslSocketFactory();
                    HttpsURLConnection tempUrlConnection = (HttpsURLConnection) url.openConnection();
                    tempUrlConnection.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                    urlConnection = tempUrlConnection;
                } else {
                    urlConnection = (HttpURLConnection) url.openConnection();
                }
                // POST waits 5 s to connect and 8 s for each read.
                urlConnection.setConnectTimeout(5000);// 5 秒的超时时间
                urlConnection.setReadTimeout(8000);// 8 秒的读超时时间
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                // The body is always labelled JSON, even when the String overload is handed text
                // that is not JSON.
                urlConnection.setRequestProperty("Content-type", "application/json");

                urlConnection.connect();

                OutputStream outputStream = urlConnection.getOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                // The body goes out as UTF-8 bytes; closing the data stream closes the
                // connection's output stream, ending the request body before the response is read.
                dataOutputStream.write(requestBody.getBytes("UTF-8"));
                dataOutputStream.flush();
                dataOutputStream.close();

                int resultCode = urlConnection.getResponseCode();
                // Only 200 gets its body read; codes such as 201 or 404 leave the body unset while
                // the status still records the code.
                if (HttpURLConnection.HTTP_OK == resultCode) {
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                            "UTF-8"));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // readLine drops line terminators, so a body of "a\nb" is stored as "ab".
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    bufferedReader.close();
                    inputStream.close();

                    response.setResultBody(buffer.toString());
                }

                // Set only after the body is read, so a failure while reading leaves the status at
                // -1 from the catch blocks.
                response.setStatus(resultCode);
            } catch (MalformedURLException e) {
                response.setStatus(-1);
                response.setException(e);
            } catch (IOException e) {
                response.setStatus(-1);
                response.setException(e);
            } catch (Exception e) {
                response.setStatus(-1);
                response.setException(e);
            } finally {
                // Runs on success and failure alike, releasing the connection in every case.
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
            }
        } else {
            response.setStatus(-1);
            response.setException(new IllegalAccessException("params is null"));
        }

        return response;
    }

    /***********************************************************************
     * 以下是Get方法
     ************************************************************************/

    /**
     * 异步
     */
    public void doGetAsync(String sUrl, Map<String, Object> params, final HttpResponseCallBack callBack) {
        // The query string is built on the caller's thread before the work is queued.
        final String tempUrl = mapAppendUrl(sUrl, params);

        doGetAsync(tempUrl, callBack);
    }

    public void doGetAsync(final String sUrl, final HttpResponseCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                HttpResponse response = doGet(sUrl);

                if (null != callBack) {
                    callBack.onResponse(response);
                }
            }
        });
    }

    /**
     * 同步
     */
    public HttpResponse doGetSync(String sUrl, Map<String, Object> params) {
        final String tempUrl = mapAppendUrl(sUrl, params);

        return doGetSync(tempUrl);
    }

    public HttpResponse doGetSync(String sUrl) {
        return doGet(sUrl);
    }

    // 完成真正的Get方法
    private HttpResponse doGet(final String sUrl) {
        // There is no empty-URL check here; an empty or malformed URL ends in status -1 through
        // the MalformedURLException catch.
        HttpResponse response = new HttpResponse();

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(sUrl);
            if ("https".equals(url.getProtocol().toLowerCase())) {
                installDefaultSslSocketFactory();
                HttpsURLConnection tempUrlConnection = (HttpsURLConnection) url.openConnection();
                tempUrlConnection.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                urlConnection = tempUrlConnection;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(5000);
            // GET reads time out after 5 s, shorter than POST's 8 s.
            urlConnection.setReadTimeout(5000);
            urlConnection.setUseCaches(false);

            urlConnection.connect();

            int resultCode = urlConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                        "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                bufferedReader.close();
                inputStream.close();

                response.setResultBody(buffer.toString());
            }

            response.setStatus(resultCode);
        } catch (MalformedURLException e) {
            response.setStatus(-1);
            response.setException(e);
        } catch (IOException e) {
            response.setStatus(-1);
            response.setException(e);
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * Copies each entry into a JSONObject; an exception from put, such as for a non-finite number,
     * is swallowed and the entries already added are kept.
     */
    private String mapToJsonObject(Map<String, Object> hashMap) {
        JSONObject jsonObject = new JSONObject();
        if (null != hashMap) {
            try {
                Iterator<String> keys = hashMap.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, hashMap.get(key));
                }
            } catch (Exception e) {

            }
        }
        return jsonObject.toString();
    }

    private String mapAppendUrl(String url, Map<String, Object> hashMap) {
        if (null != hashMap) {
            Iterator<String> keys = hashMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = encode(String.valueOf(hashMap.get(key)));
                if (url.contains("?")) {
                    url += "&" + encode(key) + "=" + value;
                } else {
                    url += "?" + encode(key) + "=" + value;
                }
            }
        }
        return url;
    }

    /**
     * Every Java platform must support UTF-8, so the fallback that returns the raw string is not
     * expected to run.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    // 使用系统默认的主机名校验
    final static HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        // Looks up the default verifier on each call, so it follows whatever default is set at
        // verification time.
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * 安装使用系统默认证书校验的SSLSocketFactory
     */
    public static void installDefaultSslSocketFactory() {
        // Failures are printed and ignored, so the request continues with whichever default
        // factory was in place before.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults for both.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
