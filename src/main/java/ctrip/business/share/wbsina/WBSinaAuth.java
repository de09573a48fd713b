package ctrip.business.share.wbsina;

/** The Weibo app key, secret and redirect URL, read from the manifest by CTShare. */
public class WBSinaAuth {
    public static String CONSUMER_KEY;
    public static String CONSUMER_SECRET;
    public static String REDIRECTURL;
}
