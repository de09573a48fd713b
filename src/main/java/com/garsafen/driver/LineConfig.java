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
     * isOnLine is not read in this class. Each address below reads a Java system property
     * (driver.host, driver.spareHost, driver.imgHost, driver.ctripHost, driver.shareUrl,
     * driver.imHost, driver.imPort) whose default is the live address.
     */
    public static String getUserAlias() {
        return "onLine";
    }

    /**
     * 获取后台接口请求地址
     */
    public static String getHost() {
        return System.getProperty("driver.host", "https://cnservice.partnerworld.example/appservice");
    }

    /**
     * Alternate backend base address, with the same appservice path as getHost.
     */
    public static String getSpareHost(){
        return System.getProperty("driver.spareHost", "https://overseacnservice.partnerworld.example/appservice");
    }

    /** 图片上传地址 */
    public static String getImgHost() {
        return System.getProperty("driver.imgHost", "http://203.0.113.32:8083/image/upload");
    }

    public static String getImgKey() {
        return "IMG_KEY_PLACEHOLDER";
    }

    /**
     * 获取线上携程服务器地址
     */
    public static String getCTripHost() {
        return System.getProperty("driver.ctripHost", "http://apiproxy.ctrip.com");
    }

    /**
     * 分享地址
     */
    public static String getShareuRL() {
        return System.getProperty("driver.shareUrl", "http://cardis.partnerworld.example/driver/toAddFirst");
    }

    /** IM服务器地址 */
    public static String getIMHost(){
        return System.getProperty("driver.imHost", "wng.ctrip.com");
    }

    /** IM服务器端口 */
    public static int getIMHostPort(){
        return Integer.parseInt(System.getProperty("driver.imPort", "80"));
    }
}
