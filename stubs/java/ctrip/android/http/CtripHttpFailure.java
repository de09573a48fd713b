// Stands in for the Ctrip HTTP client library's failure report: the request and why it got no answer.
package ctrip.android.http;

import okhttp3.Request;

public class CtripHttpFailure {
    private final Request request;
    private final Exception exception;

    CtripHttpFailure(Request request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "CtripHttpFailure{" + request.url() + ", " + exception + "}";
    }
}
