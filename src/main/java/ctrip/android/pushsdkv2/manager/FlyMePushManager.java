/*
 * Meizu channel: each of the three operations starts XMIntentService with its own Meizu action,
 * together with the app id and key read from meta-data.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

import ctrip.android.pushsdkv2.service.XMIntentService;

public class FlyMePushManager extends BasePushManager {
    /**
     * These are the names of meta-data keys, not the values; the values are read again on each
     * call.
     */
    private static final String APP_ID = "MEIZU_APP_ID";
    private static final String APP_KEY = "MEIZU_APP_KEY";

    public FlyMePushManager(Context context) {
        super(context);
    }

    @Override
    public void registerPush(Context context) {
        startXMIntentService(context, XMIntentService.MZ_REGISTER_ACTION, APP_ID, APP_KEY);
    }

    @Override
    public void turnOnPush(Context context) {
        startXMIntentService(context, XMIntentService.MZ_TURN_ON_ACTION, APP_ID, APP_KEY);
    }

    @Override
    public void turnOffPush(Context context) {
        startXMIntentService(context, XMIntentService.MZ_TURN_OFF_ACTION, APP_ID, APP_KEY);
    }
}
