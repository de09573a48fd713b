// Plain stand-in for the old WeChat SDK (com.tencent.mm.sdk): it never reaches WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Hands a WeChat callback intent to the handler; false when the intent is not one. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
