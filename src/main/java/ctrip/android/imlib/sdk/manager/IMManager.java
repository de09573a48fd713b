package ctrip.android.imlib.sdk.manager;

import android.content.Context;

/**
 * A part of the chat SDK that IMSDK.init starts with the application context.
 */
public abstract class IMManager {

    protected Context ctx;

    public void onStartIMManager(Context context) {
        ctx = context.getApplicationContext();
        doOnStart();
    }

    public abstract void doOnStart();

    public abstract void reset();
}
