// Plain stand-in for the UBT analytics SDK (com.ctrip.ubt.mobile): events go to the log, nothing is sent.
package com.ctrip.ubt.mobile;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UBTMobileAgent {
    private static final String TAG = "UBT";
    private static final UBTMobileAgent INSTANCE = new UBTMobileAgent();

    public static UBTMobileAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String clientId, boolean isMainProcess, Environment env) {
        Log.d(TAG, "init " + appId + " " + env);
    }

    public void setGlobalVars(Map<String, Object> vars) {
    }

    public void initDeltaMetric(String name, long value) {
    }

    public void sendDeltaMetric(String name, long value, Map<String, String> tags) {
    }

    public void sendMetric(String name, double value, Map<String, String> tags) {
        Log.d(TAG, "metric " + name + "=" + value + " " + tags);
    }

    public void trace(String key, Map<String, ?> data) {
        Log.d(TAG, "trace " + key + " " + data);
    }

    public void trace(String key, Map<String, ?> data, short priority) {
        Log.d(TAG, "trace " + key + " " + data);
    }

    /** No page is tracked. */
    public Map<String, String> getCurrentPage() {
        return new HashMap<>();
    }
}
