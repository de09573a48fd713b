/*
 * Carries a status code, a reported length and an optional body stream, together with a Closeable
 * for the underlying connection; close() shuts the body first and then the connection.
 */
package ctrip.business.filedownloader.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Status, length and body of an answered request; close it when read. */
public class HttpResponse implements Closeable {
    private final int mCode;
    private final long mContentLength;
    private final InputStream mBody;
    private final Closeable mConnection;

    public HttpResponse(int code, long contentLength, InputStream body, Closeable connection) {
        mCode = code;
        mContentLength = contentLength;
        mBody = body;
        mConnection = connection;
    }

    public int getCode() {
        return mCode;
    }

    /** -1 when the server does not say. */
    public long getContentLength() {
        return mContentLength;
    }

    public InputStream getBody() {
        return mBody;
    }

    @Override
    public void close() {
        // Each close runs in its own try, so a failing body close still lets the connection close.
        // Errors from either are swallowed, and a null body or connection is skipped.
        try {
            if (mBody != null) {
                mBody.close();
            }
        } catch (IOException ignored) {
        }
        try {
            if (mConnection != null) {
                mConnection.close();
            }
        } catch (IOException ignored) {
        }
    }
}
