// Stands in for the Ctrip HTTP client library's BaseHTTPRequest: one SOA request (address, JSON body, timeout).
package ctrip.android.http;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * A request is either built from a URL and a parameter map (buildReqeust), or is a subclass whose public
 * fields are the body and whose getPath() names the service. A path that is not a full URL is taken
 * relative to the Ctrip SOA gateway, {@code <driver.ctripHost>/apiproxy/soa2/} (setting driver.ctripHost,
 * default http://apiproxy.ctrip.com, as LineConfig's Ctrip host).
 */
public class BaseHTTPRequest {
    private String path;
    private Map<String, Object> params;
    private int timeout = CtripHTTPClientV2.DEFAULT_TIMEOUT;
    private String fullUrl;

    public static BaseHTTPRequest buildReqeust(String url, Map<String, Object> params) {
        BaseHTTPRequest r = new BaseHTTPRequest();
        r.path = url;
        r.params = params;
        return r;
    }

    public void setTimeout(int timeoutMillis) {
        timeout = timeoutMillis;
    }

    /** Sends the request to exactly this address. */
    public void fullUrl(String url) {
        fullUrl = url;
    }

    /** The service path ("13500/json/startCounsel") or a full URL; subclasses name theirs. */
    protected String getPath() {
        return path;
    }

    String url() {
        if (fullUrl != null) return fullUrl;
        String p = getPath();
        if (p.startsWith("http")) return p;
        String base = System.getProperty("driver.ctripHost", "http://apiproxy.ctrip.com") + "/apiproxy/soa2/";
        return base + (p.startsWith("/") ? p.substring(1) : p);
    }

    String body() {
        return JSON.toJSONString(params != null ? params : this);
    }

    int timeout() {
        return timeout;
    }
}
