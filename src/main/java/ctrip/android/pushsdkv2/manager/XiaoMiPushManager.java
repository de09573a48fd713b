/*
 * Xiaomi channel: each of the three operations starts XMIntentService with its own Xiaomi action,
 * together with the app id and key read from meta-data.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

import ctrip.android.pushsdkv2.service.XMIntentService;

public class XiaoMiPushManager extends BasePushManager {
    /**
     * These are the names of meta-data keys, not the values; the values are read again on each
     * call.
     */
    private static final String APP_ID = "XIAOMI_APP_ID";
    private static final String APP_KEY = "XIAOMI_APP_KEY";

    public XiaoMiPushManager(Context context) {
        super(context);
    }

    @Override
    public void registerPush(Context context) {
        startXMIntentService(context, XMIntentService.XM_REGISTER_ACTION, APP_ID, APP_KEY);
    }

    @Override
    public void turnOnPush(Context context) {
        startXMIntentService(context, XMIntentService.XM_TURN_ON_ACTION, APP_ID, APP_KEY);
    }

    @Override
    public void turnOffPush(Context context) {
        startXMIntentService(context, XMIntentService.XM_TURN_OFF_ACTION, APP_ID, APP_KEY);
    }
}
