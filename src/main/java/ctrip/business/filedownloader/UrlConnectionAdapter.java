/*
 * Turns an HttpRequest into an HttpURLConnection GET with fixed 15-second connect and read
 * timeouts and copies its headers in. It then wraps the status, the length and the body in an
 * HttpResponse whose close() disconnects the connection. Any IOException, from opening the
 * connection through reading the status, comes out as an HttpException with IO_ERROR.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** {@link HttpAdapter} over HttpURLConnection; follows redirects. */
class UrlConnectionAdapter implements HttpAdapter {
    private static final int TIMEOUT_MS = 15000;

    @Override
    public HttpResponse performRequest(HttpRequest request) throws HttpException {
        try {
            final HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setInstanceFollowRedirects(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                // Statuses of 400 and up get no body stream, because getInputStream throws for
                // them; the caller sees only the code.
                int code = conn.getResponseCode();
                return new HttpResponse(code, conn.getContentLengthLong(),
                        code < 400 ? conn.getInputStream() : null, new Closeable() {
                    @Override
                    public void close() {
                        conn.disconnect();
                    }
                });
            } catch (IOException e) {
                // The connection is dropped here only on failure; on success the returned response
                // owns it until it is closed.
                conn.disconnect();
                throw e;
            }
        } catch (IOException e) {
            throw new HttpException(HttpException.IO_ERROR, "request failed: " + e, e);
        }
    }
}
