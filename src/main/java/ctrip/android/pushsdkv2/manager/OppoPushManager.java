/*
 * Oppo channel through the vendor PushManager singleton. Registering reads OPPO_APP_KEY and
 * OPPO_APP_SECRET from meta-data and, on success, saves the register id as the push token; turning
 * on or off resumes or pauses pushing.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;

import ctrip.android.pushsdkv2.PushClient;
import ctrip.android.pushsdkv2.utils.StorageUtil;

public class OppoPushManager extends BasePushManager {

    public OppoPushManager(Context context) {
        super(context);
    }

    @Override
    public void registerPush(Context context) {
        PushManager.getInstance().register(context, getMetaData("OPPO_APP_KEY"), getMetaData("OPPO_APP_SECRET"),
                new PushCallback() {
                    @Override
                    public void onRegister(int responseCode, String registerId) {
                        // 0为注册成功
                        if (responseCode == 0 && registerId != null) {
                            // Stores PushClient.OP_PREFIX followed by the id, using the stored
                            // application context rather than the method's argument. A failed or
                            // id-less reply saves nothing, so any earlier token stays.
                            StorageUtil.savePushToken(OppoPushManager.this.context, PushClient.OP_PREFIX + registerId);
                        }
                    }
                });
    }

    @Override
    public void turnOnPush(Context context) {
        PushManager.getInstance().resumePush();
    }

    @Override
    public void turnOffPush(Context context) {
        PushManager.getInstance().pausePush();
    }
}
