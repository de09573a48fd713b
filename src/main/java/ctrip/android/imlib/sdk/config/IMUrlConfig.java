/*
 * Builds the chat service URLs from the service host. Each call reads the host afresh, then adds a
 * fixed path. Calls to SOA methods get the shared JSON path and the method name. The two upload
 * endpoints get their own path.
 */
package ctrip.android.imlib.sdk.config;

import com.garsafen.driver.LineConfig;

/**
 * The chat's HTTP services, on the app's service host (LineConfig.getCTripHost, which reads its
 * own setting): SOA calls under /apiproxy/soa2/im/json/, uploads under /apiproxy/im/upload/.
 */
public class IMUrlConfig {

    public static String getFileHost() {
        return LineConfig.getCTripHost();
    }

    /**
     * Every named getter except the uploads goes through this method; for example
     * soa("getCarTips") gives the host followed by "/apiproxy/soa2/im/json/getCarTips", and the
     * method name is added as given.
     */
    public static String soa(String method) {
        return getFileHost() + "/apiproxy/soa2/im/json/" + method;
    }

    public static String getAllOPStatusURL() {
        return soa("getAllOPStatus");
    }

    public static String getRecNickNameURL() {
        return soa("getRecNickName");
    }

    public static String getSubmitNickURL() {
        return soa("submitNickName");
    }

    public static String getCarTipUrl() {
        return soa("getCarTips");
    }

    public static String getGoogleStaticMapUrl() {
        return soa("getGoogleStaticMap");
    }

    public static String getMessageCenterList() {
        return soa("getMessageCenterList");
    }

    public static String deleteMessageCenterInfo() {
        return soa("deleteMessageCenterInfo");
    }

    /**
     * The upload endpoints do not use soa(), so they do not get the SOA JSON path.
     */
    public static String getNewImageUploadUrl() {
        return getFileHost() + "/apiproxy/im/upload/image";
    }

    public static String getVoiceUploadUrl() {
        return getFileHost() + "/apiproxy/im/upload/file";
    }
}
