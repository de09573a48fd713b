package com.garsafen.driver.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether Google Play services are installed, which the Google map screens need.
 */
public class GoogleServiceUtil {

    public static boolean isGoogleService(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
