// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.core;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.ctrip.android.asyncimageloader.utils.WebpSupportUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;

public class ImageLoader {
    private static volatile ImageLoader instance;
    private final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private ImageLoaderConfiguration configuration;
    private boolean webpSwitch;
    private boolean downloadNewSwitch;
    private String dnsIpDimg04;
    private String dnsIpYouImg1;
    private String dnsIpImages4;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** The first configuration stays; later calls are ignored, as the underlying loader does. */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
            loader.init(configuration.configuration);
        }
    }

    public boolean isInited() {
        return loader.isInited();
    }

    public void displayImage(String uri, ImageView imageView) {
        loader.displayImage(uri, imageView, wrap(null));
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        loader.displayImage(uri, imageView, options == null ? null : options.options, wrap(listener));
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
        loader.displayImage(uri, imageAware, options == null ? null : options.options, wrap(null));
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        loader.loadImage(uri, wrap(listener));
    }

    public DiskCache getDiscCache() {
        return loader.getDiskCache();
    }

    public DiskCache getDiskCache() {
        return loader.getDiskCache();
    }

    public void setWebpSwitch(boolean on) {
        webpSwitch = on;
    }

    public boolean enableWebp() {
        return webpSwitch;
    }

    public void setDownloadNewSwitch(boolean on) {
        downloadNewSwitch = on;
    }

    public boolean enableDownloadNew() {
        return downloadNewSwitch;
    }

    public void setDnsIp_dimg04(String ip) {
        dnsIpDimg04 = ip;
    }

    public String getDnsIp_dimg04() {
        return dnsIpDimg04;
    }

    public void setDnsIp_youImg1(String ip) {
        dnsIpYouImg1 = ip;
    }

    public String getDnsIp_youImg1() {
        return dnsIpYouImg1;
    }

    public void setDnsIp_images4(String ip) {
        dnsIpImages4 = ip;
    }

    public String getDnsIp_images4() {
        return dnsIpImages4;
    }

    /** Hands the loader's events on to the caller's listener and reports each finished load to the configured callback. */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener wrap(final ImageLoadingListener listener) {
        final long start = SystemClock.elapsedRealtime();
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
                FailReason failReason = new FailReason(reason);
                report(imageUri, false, failReason);
                if (listener != null) listener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                report(imageUri, true, null);
                if (listener != null) listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) listener.onLoadingCancelled(imageUri, view);
            }

            private void report(String imageUri, boolean success, FailReason failReason) {
                if (configuration == null || configuration.imageLoaderCallback == null || imageUri == null
                        || !(imageUri.startsWith("http") || imageUri.startsWith("//"))) {
                    return;
                }
                File file = loader.getDiskCache() == null ? null : loader.getDiskCache().get(imageUri);
                int length = file != null && file.exists() ? (int) file.length() : 0;
                boolean webp = enableWebp() && WebpSupportUtils.isWebpUrl(imageUri);
                configuration.imageLoaderCallback.onCallback(SystemClock.elapsedRealtime() - start, webp, imageUri,
                        length, success, failReason, null, null);
            }
        };
    }
}
