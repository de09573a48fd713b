package com.garsafen.driver;

/**
 * 环境变量配置类
 */

public class LineConfig {
    /**
     * 是否使用线上地址
     */
    public static final boolean isOnLine = true;

    /**
     * Every getter returns a fixed value and isOnLine is not read in this class, so switching
     * environments means editing these returns.
     */
    public static String getUserAlias() {
        return "onLine";
    }

    /**
     * 获取后台接口请求地址
     */
    public static String getHost() {
        return "https://cnservice.partnerworld.example/appservice";
    }

    /**
     * Alternate backend base address, with the same appservice path as getHost.
     */
    public static String getSpareHost(){
        return "https://overseacnservice.partnerworld.example/appservice";
    }

    /** 图片上传地址 */
    public static String getImgHost() {
        return "http://203.0.113.32:8083/image/upload";
    }

    public static String getImgKey() {
        return "IMG_KEY_PLACEHOLDER";
    }

    /**
     * 获取线上携程服务器地址
     */
    public static String getCTripHost() {
        return "http://apiproxy.ctrip.com";
    }

    /**
     * 分享地址
     */
    public static String getShareuRL() {
        return "http://cardis.partnerworld.example/driver/toAddFirst";
    }

    /** IM服务器地址 */
    public static String getIMHost(){
        return "wng.ctrip.com";
    }

    /** IM服务器端口 */
    public static int getIMHostPort(){
        return 80;
    }
}
