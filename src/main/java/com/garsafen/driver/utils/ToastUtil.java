/*
 * Shows a brief message as an Android toast centered on screen, either short or long, from a
 * string or from a string resource id. Each method builds its own toast, moves it to the screen
 * center with zero offsets and shows it at once, so repeated calls queue separate toasts. The
 * Config variants run exactly the same steps as their plain counterparts.
 */
package com.garsafen.driver.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Toast short
     */
    public static void showToast(Context mContext, String message) {
        // A null message is dropped without showing anything, while an empty string still shows an
        // empty toast.
        if (message != null) {
            Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Toast short
     */
    public static void showToastConfig(Context mContext, String message) {
        if (message != null) {
            Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Toast short
     */
    public static void showToast(Context mContext, int resId) {
        // This method has no guard: the resource id goes straight to Toast.makeText, which
        // resolves it through mContext.
        Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Toast long
     */
    public static void showToastLong(Context mContext, String message) {
        if (message != null) {
            Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Toast long
     */
    public static void showToastLongConfig(Context mContext, String message) {
        if (message != null) {
            Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Toast long
     */
    public static void showToastLong(Context mContext, int resId) {
        Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
