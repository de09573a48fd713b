// Plain stand-in for the old WeChat SDK (com.tencent.mm.sdk): it never reaches WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    /** An API that recognises no intent, as no WeChat is reachable. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
