// Stands in for the Ctrip HTTP client library's callback of CtripHTTPClientV2.asyncPost.
package ctrip.android.http;

import java.io.IOException;

public interface CtripHTTPCallbackV2 {
    void onFailure(CtripHttpFailure failure);

    void onResponse(CtripHttpResponse response) throws IOException;
}
