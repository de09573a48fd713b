package com.garsafen.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the request path: when the spare host was last chosen, and the driver id,
 * device type and app version that monitor records carry.
 */
public class SPNetUtils {

	private static final String SP_NAME = "net_config";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** time: System.currentTimeMillis() as text, or "" to go back to the main host. */
	public static void saveSpareHostTime(Context context, String time) {
		sp(context).edit().putString("spareHostTime", time).commit();
	}

	public static String getSpareHostTime(Context context) {
		return sp(context).getString("spareHostTime", "");
	}

	public static void saveDriverId(Context context, String driverId) {
		sp(context).edit().putString("driverId", driverId).commit();
	}

	public static String getDriverId(Context context) {
		return sp(context).getString("driverId", "");
	}

	public static void saveDeviceType(Context context, String deviceType) {
		sp(context).edit().putString("deviceType", deviceType).commit();
	}

	public static String getDeviceType(Context context) {
		return sp(context).getString("deviceType", "");
	}

	public static void saveAPPVersion(Context context, String version) {
		sp(context).edit().putString("appVersion", version).commit();
	}

	public static String getAPPVersion(Context context) {
		return sp(context).getString("appVersion", "");
	}
}
