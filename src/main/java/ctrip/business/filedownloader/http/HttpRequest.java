/*
 * Holds one URL and its request headers. addHeader returns the request so calls can chain, and a
 * repeated name replaces the earlier value while keeping its first position.
 */
package ctrip.business.filedownloader.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** A GET of one URL with its headers. */
public class HttpRequest {
    private final String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public HttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public HttpRequest addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
