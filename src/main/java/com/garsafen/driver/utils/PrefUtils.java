package com.garsafen.driver.utils;

import android.content.Context;

/**
 * Older name of the app's preferences helper; reads and writes the same store as SPUtil.
 */
public class PrefUtils {

    public static String getString(Context context, String key, String defValue) {
        return SPUtil.getString(context, key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        SPUtil.saveString(context, key, value);
    }
}
