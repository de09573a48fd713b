/*
 * Callback told whether the SDK finished initializing successfully.
 */
package ctrip.android.imlib.sdk.listener;

public interface IMSDKInitStatusListener {
    void finishInited(boolean success);
}
