/*
 * Static accessors for the saved account name and password, kept in app preferences through SPUtil
 * under KEY_USERNAME and KEY_PASSWORD. Also holds fixed connection settings.
 */
package com.garsafen.driver.phone.manager;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.utils.SPUtil;

/**
 * <pre>
 *     desc  : 账号信息的SharedPreferences封装
 * </pre>
 */
public class CommonInfo {

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final  String KEY_USERNAME = "USERNAME";
    public static final  String KEY_PASSWORD = "PASSWORD";


    /**
     * 获取账号
     */
    public static String getAccountName() {
        // Reads the preference on every call with no caching, so a value saved by setAccountName
        // shows up at once, for example in CallInfoManager.isUAC.
        return String.valueOf(SPUtil.getString(MyApplication.getApplication(), KEY_USERNAME, ""));
    }

    /**
     * 设置账号
     */
    public static void setAccountName(String account) {
        SPUtil.saveString(MyApplication.getApplication(),KEY_USERNAME,account);
    }

    /**
     * 获取密码
     */
    public static String getPassword() {
        return String.valueOf(SPUtil.getString(MyApplication.getApplication(), KEY_PASSWORD, ""));
    }

    /**
     * 设置密码
     */
    public static void setPassword(String password) {
        SPUtil.saveString(MyApplication.getApplication(),KEY_PASSWORD,password);
    }

    /**
     * Writes empty strings to both keys instead of deleting them.
     */
    public static void cleacnAccountInfo(){
        SPUtil.saveString(MyApplication.getApplication(),KEY_USERNAME,"");
        SPUtil.saveString(MyApplication.getApplication(),KEY_PASSWORD,"");
    }

    /**
     * Both settings return constant strings and read no stored preference.
     */
    public static String getProxy() {
        return "";
    }

    public static String getDomain() {
        return "voip.ctrip.com";
    }
}
