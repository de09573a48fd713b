package ctrip.business.share.qqapi;

/** The QQ app id and key, read from the manifest by CTShare. */
public class TencentAuth {
    public static String QQ_APP_ID;
    public static String QQ_APP_KEY;
}
