/*
 * Shows a LENGTH_LONG toast centred on the screen, then cancels it after duration milliseconds
 * through a main-looper Handler.
 */
package com.garsafen.driver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A centred toast shown for a given number of milliseconds.
 */
public class CustomerToast {

    public static void showToast(Context context, int resId, int duration) {
        // The long length sets the upper limit. A duration longer than it cannot extend the toast,
        // and the late cancel then has nothing to hide.
        final Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
