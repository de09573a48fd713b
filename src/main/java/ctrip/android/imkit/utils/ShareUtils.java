/*
 * Wraps one SharedPreferences file, SP_NAME, with typed save and get helpers plus groups of keys
 * for login, user, push, time and config data. The preferences object is cached in the static sp
 * by whichever method runs first, and the Context passed to later calls is no longer used for it.
 * Every save goes through commit, which writes synchronously. Clearing helpers overwrite keys with
 * an empty string or with null, and a null string removes the key. clearCtripLoginBean chains into
 * clareUser, which also clears time, push data and the order sound flag.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garsafen.driver.bean.CommonQueryBean;
import com.garsafen.driver.bean.ConfigBean;
import com.garsafen.driver.bean.LoginCtripBean;
import com.garsafen.driver.bean.UserBean;

import java.util.List;

/**
 * Sharedpreference的工具类，方便的调用putString， getString， putInt， getInt等之类的方法。
 */
public class ShareUtils {

	/** SharedPreferences 的名字 */
	private static final String SP_NAME = "config_imket";
	
	/**
	 * Created lazily by the first call to any helper; mode 0 is Context.MODE_PRIVATE.
	 */
	private static SharedPreferences sp;
	
	/**
	 * 往SharedPreferences中保存boolean数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            存储节点名称
	 * @param value
	 *            存储节点的值
	 */
	public static void saveBoolean(Context context, String key, boolean value) {

		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, 0);
		}
		// commit blocks the calling thread until the write finishes; its boolean result is
		// ignored.
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 从SharedPreferences中读取boolean数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            存储节点名称
	 * @param defValue
	 *            存储节点默认值
	 * @return 默认值或者以前存的值
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, 0);
		}
		// A key stored under another type makes SharedPreferences throw ClassCastException here
		// instead of returning defValue.
		return sp.getBoolean(key, defValue);
	}


	/**
	 * 往SharedPreferences中保存string数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            存储节点名称
	 * @param value
	 *            存储节点的值
	 */
	public static void saveString(Context context, String key, String value) {

		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, 0);
		}
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 从SharedPreferences中读取String数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            存储节点名称
	 * @param defValue
	 *            存储节点默认值
	 * @return 默认值或者以前存的值
	 */
	public static String getString(Context context, String key, String defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, 0);
		}
		// Returns defValue only when the key is absent; a key cleared with an empty string returns
		// that empty string.
		return sp.getString(key, defValue);
	}

	/**
	 * 往SharedPreferences中保存int数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            存储节点名称
	 * @param value
	 *            存储节点的值
	 */
	public static void saveInt(Context context, String key, int value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, 0);
		}

		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 从SharedPreferences中读取int数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            存储节点名称
	 * @param defValue
	 *            存储节点默认值
	 * @return 默认值或者以前存的值
	 */
	public static int getInt(Context context, String key, int defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, 0);
		}
		// Used by getVoiceConfig with a default of 0.
		return sp.getInt(key, defValue);
	}

	/**
	 * 保存静态接口
	 */
	public static void saveStaticUrls(Context mContext,
			List<CommonQueryBean.StaticUrl> statics) {
		// A null list throws; entries with the same urlKey overwrite each other, so the last one
		// wins.
		for (CommonQueryBean.StaticUrl staticUrl : statics) {
			saveString(mContext, staticUrl.getUrlKey(), staticUrl.getUrlAddr());
		}
	}

	/**
	 * 保存配置项
	 */
	public static void saveConfig(Context mContext,
			List<ConfigBean.ConfigContent> configContents) {
		for (ConfigBean.ConfigContent Config : configContents) {
			// The config value is parsed with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException and stops the loop, with earlier entries already saved.
			saveInt(mContext, Config.getSysconfigId(),
					Integer.valueOf(Config.getConfigValu()));
		}
	}

	/**
	 * 保存CTRIP的登录信息
	 */
	public static void saveCtripLoginBean(Context context, LoginCtripBean bean) {
		// A null bean is skipped, but a bean whose getResponseStatus is null throws before the
		// timestamp is stored, after the first three keys are already written.
		if (bean != null) {
			saveString(context, "uid", bean.getUid());
			saveString(context, "auth", bean.getAuth());
			saveString(context, "deadLine", bean.getDeadLine());
			saveString(context, "timesTamp", bean.getResponseStatus()
					.getTimestamp());
		}
	}

	/**
	 * 清除CTRIP登录信息
	 */
	public static void clearCtripLoginBean(Context context) {
		// These keys are set to empty strings, not removed, so getString afterwards returns ""
		// instead of its default.
		saveString(context, "uid", "");
		saveString(context, "auth", "");
		saveString(context, "deadLine", "");
		saveString(context, "timesTamp", "");
		clareUser(context);
	}

	/**
	 * 保存订单信息播放状态的值
	 */
	public static void saveVoiceConfig(Context mContext, int status) {
		// Shares the "orderPsound" key with getVoiceConfig and with the reset to 0 in clareUser.
		saveInt(mContext, "orderPsound", status);
	}

	/**
	 * 返回订单信息播放状态的值
	 */
	public static int getVoiceConfig(Context mContext) {
		return getInt(mContext, "orderPsound", 0);
	}

	/**
	 * 保存用户信息
	 */
	public static void saveUser(Context context, UserBean userBean) {
		// Nothing is saved unless both the bean and its inner user are present.
		if (userBean != null && userBean.getUser() != null) {
			saveString(context, "driverId", userBean.getUser().getDriverId());
			saveString(context, "userAccount", userBean.getUser()
					.getUserAccount());
			saveString(context, "urlPrefix", userBean.getUser().getUrlPrefix());
			saveString(context, "photoBigUrl", userBean.getUser()
					.getPhotoBigUrl());
			saveString(context, "photoUrl", userBean.getUser().getPhotoUrl());
			saveString(context, "nameAll", userBean.getUser().getNameAll());
			saveString(context, "userAccount", userBean.getUser()
					.getUserAccount());
			saveString(context, "nickname", userBean.getUser().getNickname());
			saveString(context, "language", userBean.getUser().getLanguage());
		}
	}

	/**
	 * 清除用户信息
	 */
	public static void clareUser(Context context) {
		// "language" is written by saveUser but is not cleared here.
		saveString(context, "sid", "");
		saveString(context, "driverId", "");
		saveString(context, "userAccount", "");
		saveString(context, "urlPrefix", "");
		saveString(context, "photoBigUrl", "");
		saveString(context, "photoUrl", "");
		saveString(context, "nameAll", "");
		saveString(context, "userAccount", "");
		saveString(context, "nickname", "");
		// Passing "" stores an empty string, so getBJTime then returns "" rather than null.
		clearBJTime(context, "");
		clearPushData(context);
		clearPushOrderId(context);
		// 订单声音
		ShareUtils.saveInt(context, "orderPsound", 0);

	}

	/**
	 * 保存时间
	 */
	public static void saveBJTime(Context mContext, String bjTime) {
		saveString(mContext, "bjTime", bjTime);
	}

	/**
	 * 返回时间
	 */
	public static String getBJTime(Context mContext) {
		// null is returned only when no time was ever saved or the key was removed.
		return getString(mContext, "bjTime", null);
	}

	/**
	 * 清除时间
	 */
	public static void clearBJTime(Context mContext, String bjTime) {
		saveString(mContext, "bjTime", bjTime);
	}

	/**
	 * 保存pushData
	 */
	public static void savePushData(Context mContext, String pushData) {
		saveString(mContext, "pushData", pushData);
	}

	/**
	 * 保存pushOrderId
	 */
	public static void savePushOrderId(Context mContext, String pushOrderId) {
		saveString(mContext, "pushOrderId", pushOrderId);
	}

	/**
	 * 清除pushData
	 */
	public static void clearPushData(Context mContext) {
		// putString with a null value removes the key, so getPushData goes back to its null
		// default.
		saveString(mContext, "pushData", null);
	}

	/**
	 * 清除pushOrderId
	 */
	public static void clearPushOrderId(Context mContext) {
		// Removes the key in the same way, so getPushOrderId returns null.
		saveString(mContext, "pushOrderId", null);
	}

	/**
	 * 返回pushData
	 */
	public static String getPushData(Context mContext) {
		return getString(mContext, "pushData", null);
	}

	/**
	 * 返回pushOrderId
	 */
	public static String getPushOrderId(Context mContext) {
		return getString(mContext, "pushOrderId", null);
	}

}
