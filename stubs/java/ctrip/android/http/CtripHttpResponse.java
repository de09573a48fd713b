// Stands in for the Ctrip HTTP client library's response wrapper (okhttp3 Response).
package ctrip.android.http;

import okhttp3.Response;

public class CtripHttpResponse {
    private final Response response;

    CtripHttpResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
