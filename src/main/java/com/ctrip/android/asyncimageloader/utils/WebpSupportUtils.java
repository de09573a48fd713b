/*
 * Rewrites image URLs for the image loader from switches and values read from
 * ImageLoader.getInstance(), so results follow that singleton's state. getWebpUrl appends a WebP
 * suffix when isWebpUrl accepts the URL. getHostIpTestUrl replaces one of three known hosts with
 * the matching getDnsIp_ value, and isHostIpTestUrl applies the same test without rewriting.
 * getHostIpConnection sets the Host header, and getNewDownloadUrl appends a processing query for
 * two page codes.
 */
package com.ctrip.android.asyncimageloader.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 对WEBP协议的web资源进行支持的工具类
 */

public class WebpSupportUtils {

    /**
     * isWebpUrl accepts WEBP_URL_KEY1 anywhere in the URL. The HEAD/TAIL pair must surround a
     * two-digit number, and the three POSTFIX values are compared case-insensitively with the last
     * dot-separated segment.
     */
    public static final String WEBP_URL_KEY1 = "images4.imghost.example";
    public static final String WEBP_URL_KEY2_HEAD = "dimg";
    public static final String WEBP_URL_KEY2_TAIL = ".imghost.example";
    public static final String WEBP_URL_SUFFIX = "_.webp";
    public static final String WEBP_SUPPORT_POSTFIX_JPG = "JPG";
    public static final String WEBP_SUPPORT_POSTFIX_PNG = "PNG";
    public static final String WEBP_SUPPORT_POSTFIX_JPEG = "JPEG";
    /**
     * These hosts are compared exactly with URL.getHost(), and String.replace then swaps every
     * occurrence of the host text in the whole URL string.
     */
    public static final String IMAGES4_IP_HOST = "images4.imghost.example";
    public static final String DIMG04_IP_HOST = "dimg04.imghost.example";
    public static final String YOUIMG1_IP_HOST = "youimg1.imghost.example";

    public static String getWebpUrl(String url) {
        String ret = url;

        // Requires SDK_INT above 16, meaning API 17 or later, plus isWebpUrl and enableWebp. For
        // example, a URL ending in "a.jpg" becomes one ending in "a.jpg_.webp".
        if (Build.VERSION.SDK_INT > 16 && isWebpUrl(ret) && ImageLoader.getInstance().enableWebp()) {
            ret = url + WEBP_URL_SUFFIX;
        }

        return ret;
    }

    /**
     * Returns true only when the host equals one of the three constants and that host's getDnsIp_
     * getter returns non-empty text.
     */
    public static boolean isHostIpTestUrl(String url) {
        boolean ret = false;
        try {
            URL test_url = new URL(url);
            String host = test_url.getHost();
            if ((DIMG04_IP_HOST.equals(host) && !TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_dimg04()))
                    || (YOUIMG1_IP_HOST.equals(host) && !TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_youImg1()))
                    || (IMAGES4_IP_HOST.equals(host) && !TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_images4()))) {
                ret = true;
            }
        } catch (Exception e) {
            // A URL that new URL cannot parse lands here and counts as not matching.
            ret = false;
        }
        return ret;
    }

    public static String getHostIpTestUrl(String url) {
        String ret = url;
        try {
            URL test_url = new URL(url);
            String host = test_url.getHost();
            // The checks run in the same order as in isHostIpTestUrl, so the two methods agree on
            // which URLs are rewritten.
            if (DIMG04_IP_HOST.equals(host) && !TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_dimg04())) {
                ret = url.replace(DIMG04_IP_HOST, ImageLoader.getInstance().getDnsIp_dimg04());
            } else if (YOUIMG1_IP_HOST.equals(host) && !TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_youImg1())) {
                ret = url.replace(YOUIMG1_IP_HOST, ImageLoader.getInstance().getDnsIp_youImg1());
            } else if (IMAGES4_IP_HOST.equals(host) && !TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_images4())) {
                ret = url.replace(IMAGES4_IP_HOST, ImageLoader.getInstance().getDnsIp_images4());
            }
        } catch (Exception e) {
            // Any exception returns the input unchanged.
            ret = url;
        }

        return ret;
    }

    public static HttpURLConnection getHostIpConnection(HttpURLConnection conn, URL url) {
        String host = url.getHost();
        // The Host property is only set for a non-empty host. HttpURLConnection rejects
        // setRequestProperty once connected, so call this before connecting.
        if (!TextUtils.isEmpty(host)) {
            conn.setRequestProperty("Host", host);
        }
        return conn;
    }

    public static String getNewDownloadUrl(String url, Object extraForDown) {
        String ret = url;
        Uri uri = Uri.parse(url);
        // Appends the query only for the DIMG04 host, with enableDownloadNew on and extraForDown a
        // HashMap whose "pageCode" equals one of the two listed strings.
        if (uri != null && uri.getHost() != null
                && DIMG04_IP_HOST.equals(uri.getHost().toString())
                && ImageLoader.getInstance().enableDownloadNew()
                && extraForDown != null
                && extraForDown instanceof HashMap
                && ((HashMap) extraForDown).get("pageCode") != null
                && ("hotel_image_item_cell".equals(((HashMap) extraForDown).get("pageCode"))
                || "hotel_GalleryView_cell".equals(((HashMap) extraForDown).get("pageCode")))
                ) {

            // NEW_URL_SUPPORT begins with "?" and is appended as is.
            ret = url + NEW_URL_SUPPORT;
        }
        return ret;
    }

    /**
     * 根据图片的url，判断是否是支持webp协议的web资源
     */
    public static boolean isWebpUrl(String url) {
        // A URL containing WEBP_URL_KEY1 is accepted without any extension or number check.
        if (url.contains(WEBP_URL_KEY1)) {
            return true;
        } else {
            boolean flag = false;

            if (url.contains(WEBP_URL_KEY2_HEAD) && url.contains(WEBP_URL_KEY2_TAIL)) {
                //url的后缀
                String[] urls = url.split("\\.");

                // split drops trailing empty strings, so a URL made only of dots yields an empty
                // array, and this check returns false for it.
                if (urls == null || urls.length < 1) {
                    return false;
                }

                // For a URL ending in "photo.JPG" the segment is "JPG", which matches. A query
                // such as "photo.jpg?x=1" leaves "jpg?x=1", which does not match.
                String suffix = urls[urls.length - 1];

                if (suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_PNG) ||
                        suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPEG) ||
                        suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPG)) {

                    // urls[1] is the text after the first occurrence of HEAD.
                    urls = url.split(WEBP_URL_KEY2_HEAD);
                    if (urls == null || urls.length < 2) {
                        return false;
                    }

                    String num = urls[1];
                    int i = 0;
                    try {
                        // Fewer than two characters, or two that do not parse (for example "7."),
                        // throw here, leaving i at 0, which the range check then rejects. A
                        // single-digit number therefore needs a leading zero.
                        i = Integer.valueOf(num.substring(0, 2));
                    } catch (Exception e) {

                    }
                    // Only 01 through 20 pass.
                    if (i < 1 || i > 20) {
                        return false;
                    }

                    // HEAD, the two digits and TAIL must appear together, so the number must sit
                    // directly before TAIL.
                    StringBuilder sb = new StringBuilder();
                    sb.append(WEBP_URL_KEY2_HEAD)
                            .append(num.substring(0, 2))
                            .append(WEBP_URL_KEY2_TAIL);

                    if (url.contains(sb.toString())) {
                        flag = true;
                    }
                }
            }
            return flag;
        }
    }

    /**
     * 支持新的 URL地址的加速
     */
    public static final String NEW_URL_SUPPORT = "?proc=aicp";
}
