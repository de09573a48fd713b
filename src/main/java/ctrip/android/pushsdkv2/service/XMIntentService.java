/*
 * Runs push-library calls for two SDKs on the IntentService worker thread, choosing the call by
 * the intent action. The MiPushClient actions are register, resume and pause; the Meizu
 * PushManager actions are register and switch on or off. The register and switch actions read the
 * appId and appKey extras and do nothing when either is empty. The switch actions also need the
 * push id from PushManager.getPushId and do nothing while that id is empty. An intent with a null
 * or unknown action is ignored.
 */
package ctrip.android.pushsdkv2.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XMIntentService extends IntentService {

    /**
     * Callers must set these exact strings as the intent action, since dispatch compares them with
     * String.equals.
     */
    public static final String XM_REGISTER_ACTION = "ctrip.android.view.pushv2.xiaomi.register";
    public static final String XM_TURN_ON_ACTION = "ctrip.android.view.pushv2.xiaomi.turnon";
    public static final String XM_TURN_OFF_ACTION = "ctrip.android.view.pushv2.xiaomi.turnoff";

    public static final String MZ_REGISTER_ACTION = "ctrip.android.view.pushv2.meizu.register";
    public static final String MZ_TURN_ON_ACTION = "ctrip.android.view.pushv2.meizu.turnon";
    public static final String MZ_TURN_OFF_ACTION = "ctrip.android.view.pushv2.meizu.turnoff";


    public XMIntentService() {
        // The name passed to the superclass names the worker thread that handles the intents.
        super("XMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(XM_REGISTER_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                        MiPushClient.registerPush(getApplicationContext(), appId, appKey);
                    }
                } else if (action.equals(XM_TURN_ON_ACTION)) {
                    // Resume and pause read no extras, unlike the register branches.
                    MiPushClient.resumePush(getApplicationContext(), null);
                } else if (action.equals(XM_TURN_OFF_ACTION)) {
                    MiPushClient.pausePush(getApplicationContext(), null);
                } else if (action.equals(MZ_REGISTER_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                        PushManager.register(getApplicationContext(), appId, appKey);
                    }
                } else if (action.equals(MZ_TURN_ON_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");
                    String pushId = PushManager.getPushId(getApplicationContext());
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(pushId)) {
                        // This call differs from the turn-off branch below only in its final
                        // boolean: true here, false there.
                        PushManager.switchPush(getApplicationContext(), appId, appKey, pushId, 0, true);
                    }
                } else if (action.equals(MZ_TURN_OFF_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");
                    String pushId = PushManager.getPushId(getApplicationContext());
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(pushId)) {
                        PushManager.switchPush(getApplicationContext(), appId, appKey, pushId, 0, false);
                    }
                }
            }
        }
    }
}
