package com.garsafen.driver.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes, device and app facts, and the current time in the formats the app sends.
 */
public class DensityUtil {

	private static final long SPARE_HOST_MILLIS = 15 * 60 * 1000;

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The device id, or the Android id where the phone state may not be read. */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			if (!TextUtils.isEmpty(id)) {
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getFactory() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** True when the context's language is Chinese. */
	@SuppressWarnings("deprecation")
	public static boolean isZh(Context context) {
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	/** 0 for Chinese, 1 for any other language. */
	public static int getSystemLanguage(Context context) {
		return isZh(context) ? 0 : 1;
	}

	/** Now as yyyyMMddHHmmss (the timestamp of signed requests). */
	public static String getCurrTime() {
		return format("yyyyMMddHHmmss", new Date());
	}

	public static String getCurrTimeTwo() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	public static String getCurrTimeNoSecond() {
		return format("yyyy-MM-dd HH:mm", new Date());
	}

	/** A time in milliseconds as yyyy-MM-dd HH:mm:ss. */
	public static String formatTime(long time) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(time));
	}

	/** Seven days before now, as yyyy-MM-dd HH:mm:ss. */
	public static String getTodayLate7Format() {
		return format("yyyy-MM-dd HH:mm:ss", sevenDaysAgo());
	}

	public static String getTodayLate7FormatNoSecond() {
		return format("yyyy-MM-dd HH:mm", sevenDaysAgo());
	}

	public static String getTodayLate7FormatHH() {
		return format("HH", sevenDaysAgo());
	}

	public static String getTodayLate7Formatmm() {
		return format("mm", sevenDaysAgo());
	}

	/** True when time (System.currentTimeMillis() as text) lies within the last 15 minutes. */
	public static boolean theTimeIsIn15min(String time) {
		if (TextUtils.isEmpty(time)) {
			return false;
		}
		try {
			long passed = System.currentTimeMillis() - Long.parseLong(time);
			return passed >= 0 && passed < SPARE_HOST_MILLIS;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static Date sevenDaysAgo() {
		return new Date(System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000);
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
