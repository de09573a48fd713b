/*
 * Adds nothing to OkHttp's Callback and only gives HTTP callbacks a library-specific type.
 */
package ctrip.android.imlib.callback;

import com.squareup.okhttp.Callback;

public interface CtripHTTPCallback extends Callback {

}
