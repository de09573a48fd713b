package ctrip.business.share.wxapi;

/** The WeChat app id, read from the manifest by CTShare. */
public class WXAuth {
    public static String APP_ID;
}
