// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.core;

import android.content.Context;

import com.ctrip.android.asyncimageloader.utils.ImageUrlUtils;
import com.ctrip.android.asyncimageloader.utils.WebpSupportUtils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the URL the app's rules make of a cached URL: https, WebP, the new download form, a resolved host IP. */
class UrlImageDownloader extends BaseImageDownloader {
    private final ImageLoaderConfiguration configuration;

    UrlImageDownloader(Context context, ImageLoaderConfiguration configuration) {
        super(context);
        this.configuration = configuration;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        return super.getStream(WebpSupportUtils.getWebpUrl(ImageUrlUtils.transUrl(configuration, imageUri)), extra);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        String target = WebpSupportUtils.getNewDownloadUrl(url, extra);
        if (WebpSupportUtils.isHostIpTestUrl(target)) {
            HttpURLConnection conn = super.createConnection(WebpSupportUtils.getHostIpTestUrl(target), extra);
            return WebpSupportUtils.getHostIpConnection(conn, new URL(target));
        }
        return super.createConnection(target, extra);
    }
}
