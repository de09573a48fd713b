/*
 * Normalizes an image URL. Blank input becomes an empty string. Protocol-relative "//" URLs get
 * http or https according to httpsMode. When httpsMode is on, http URLs that the configured
 * ctripUrlFilter accepts are upgraded to https.
 */
package com.ctrip.android.asyncimageloader.utils;

import android.text.TextUtils;

import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;

public class ImageUrlUtils {
    public static String transUrl(ImageLoaderConfiguration configuration, String url) {
        String uriTmp;
        if (TextUtils.isEmpty(url)) {
            uriTmp = "";
        } else {
            uriTmp = url.trim();

            if (uriTmp.startsWith("//")) {
                if (configuration.httpsMode) {
                    uriTmp = "https:" + uriTmp;
                } else {
                    uriTmp = "http:" + uriTmp;
                }
                L.d("trans \\/\\/ urls :" + uriTmp);
            }

            // This runs after the "//" step, so with httpsMode on, a "//host/x" input already
            // starts with https and is skipped here. A null ctripUrlFilter turns the upgrade off.
            if (configuration.httpsMode) {
                if (uriTmp.startsWith("http://")) {
                    if (configuration.ctripUrlFilter != null) {
                        if (configuration.ctripUrlFilter.isCtripUrl(uriTmp)) {
                            uriTmp = "https://" + uriTmp.substring("http://".length());
                        }

                    }
                }
            }
        }
        return uriTmp;
    }
}
