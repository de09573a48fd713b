/*
 * Wraps the "config" preference file. Typed save and get helpers sit under the bean-specific
 * methods, which write the server config, the static page addresses and the logged-in driver's
 * fields under fixed keys; clareUser removes the driver's keys in one edit. Each write is
 * committed at once, and PrefUtils and SDCardUtil store through the same helpers.
 */
package com.garsafen.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garsafen.driver.bean.CommonQueryBean;
import com.garsafen.driver.bean.ConfigBean;
import com.garsafen.driver.bean.UserBean;

import java.util.List;

/**
 * The app's SharedPreferences ("config"): sid, the logged-in driver, config values, static page
 * addresses and the order sound setting.
 */
public class SPUtil {

	private static final String SP_NAME = "config";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes to disk before returning, so the value is stored when the call ends, but
		// the calling thread waits for it.
		sp(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	/** Each static page address under its urlKey. */
	public static void saveStaticUrls(Context context, List<CommonQueryBean.StaticUrl> statics) {
		// A later entry with the same urlKey overwrites an earlier one.
		for (CommonQueryBean.StaticUrl staticUrl : statics) {
			saveString(context, staticUrl.getUrlKey(), staticUrl.getUrlAddr());
		}
	}

	/** Each config value as an int under its id, and the server's Beijing time. */
	public static void saveConfig(Context context, ConfigBean configBean) {
		// Saved before the loop, so it is kept even if a later config value fails to parse.
		saveString(context, "nowBJ", configBean.getNowBJ());
		for (ConfigBean.ConfigContent config : configBean.getSysConfigList()) {
			// Integer.valueOf throws NumberFormatException on a value that is not a whole number,
			// which stops the loop; entries saved before it stay saved.
			saveInt(context, config.getSysconfigId(), Integer.valueOf(config.getConfigValu()));
		}
	}

	public static String getNowBJString(Context context, String defValue) {
		return getString(context, "nowBJ", defValue);
	}

	public static void saveUser(Context context, UserBean userBean) {
		// A missing bean or user changes nothing, so the stored values stay as they were.
		if (userBean == null || userBean.getUser() == null) {
			return;
		}
		UserBean.User user = userBean.getUser();
		saveString(context, "driverId", user.getDriverId());
		saveString(context, "userAccount", user.getUserAccount());
		saveString(context, "urlPrefix", user.getUrlPrefix());
		saveString(context, "photoBigUrl", user.getPhotoBigUrl());
		saveString(context, "photoUrl", user.getPhotoUrl());
		saveString(context, "nameAll", user.getNameAll());
		saveString(context, "nickname", user.getNickname());
		saveString(context, "language", user.getLanguage());
		saveString(context, "isChehang", user.getIsChehang());
		saveInt(context, "isGroupLeade", user.getIsGroupLeade());
		saveString(context, "mobile", user.getMobile());
		saveString(context, "email", user.getEmail());
		saveString(context, "countryName", user.getCountryName());
		saveString(context, "cityName", user.getCityName());
	}

	/** Logs the driver out: forgets the login, the sid and the driver's data; the order sound goes back to 0. */
	public static void clareUser(Context context) {
		// All removals and the sound reset go into one editor and one commit, so they are applied
		// together. Setting orderPsound to 0 gives the same result getVoiceConfig returns when the
		// key is absent.
		sp(context).edit().remove("isLogin").remove("sid").remove("driverId").remove("userAccount").remove("urlPrefix")
				.remove("photoBigUrl").remove("photoUrl").remove("nameAll").remove("nickname")
				.remove("isChehang").remove("isGroupLeade").remove("mobile").remove("email")
				.remove("countryName").remove("cityName").remove("nowBJ")
				.putInt("orderPsound", 0).commit();
	}

	/** A new avatar: its address is urlProfix + imagePath. */
	public static void updateUserImage(Context context, String urlProfix, String imagePath) {
		// The small and the big photo both point at the same new path.
		saveString(context, "urlPrefix", urlProfix);
		saveString(context, "photoBigUrl", imagePath);
		saveString(context, "photoUrl", imagePath);
	}

	public static void saveVoiceConfig(Context context, int status) {
		saveInt(context, "orderPsound", status);
	}

	public static int getVoiceConfig(Context context) {
		// 0 when never set, and after logout.
		return getInt(context, "orderPsound", 0);
	}
}
