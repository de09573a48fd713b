/*
 * Shows short or long toasts centered on screen, built from either a String or a string resource
 * id. The String overloads skip null text silently, while the int overloads pass the id straight
 * to Toast.makeText.
 */
package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context mContext, String text) {
        if (text != null) {
            Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Toast.makeText treats this int as a string resource id, so an unknown id throws
     * Resources.NotFoundException instead of showing the number.
     */
    public static void showToast(Context mContext, int text) {
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastLong(Context mContext, String text) {
        if (text != null) {
            Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToastLong(Context mContext, int text) {
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
