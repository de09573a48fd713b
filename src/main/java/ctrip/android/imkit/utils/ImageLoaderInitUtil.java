/*
 * Sets up the shared ImageLoader singleton once. The setup covers a memory cache sized from the
 * heap, default display options with a loading placeholder, and a disk cache when a cache folder
 * is available. It also reads HTTPS mode from shared preferences and adds a URL filter and a
 * callback that reports each download as a metric. A background task resolves three image hosts
 * and passes their addresses to the loader on the UI thread, whenever init happens to finish. Both
 * init methods test isInited first, so repeat calls do nothing; createNomediaFile is a separate
 * helper for FileUtil.FOLDER.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ctrip.android.asyncimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.ctrip.android.asyncimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.ctrip.android.asyncimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.CtripUrlFilter;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoaderCallback;
import com.ctrip.android.asyncimageloader.utils.L;
import com.ctrip.android.asyncimageloader.utils.StorageUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>desc：</b> image loader
 *
 */
public class ImageLoaderInitUtil {

    /**
     * Uses the application context from BaseContextUtil, so callers without a Context can trigger
     * the same one-time setup.
     */
    public static void checkAndInitImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(BaseContextUtil.getApplicationContext());
        }
    }

    public static void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // The cast applies to maxMemory before the division, so a 256 MB heap (268435456
            // bytes) gives 38347922 bytes of memory cache.
            final int memCacheSize = (int) Runtime.getRuntime().maxMemory() / 7;
            LRULimitedMemoryCache memCache = new LRULimitedMemoryCache(memCacheSize);
            L.enableLogging();
            // The stub, empty-URI and failure images share one loading drawable. RGB_565 stores 2
            // bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.imkit_pic_loading_s).showImageForEmptyUri(R.drawable.imkit_pic_loading_s).showImageOnFail(R.drawable.imkit_pic_loading_s).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            // Priority NORM_PRIORITY - 2 is 3, so loader threads yield to normal-priority work
            // such as the UI.
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(memCache).defaultDisplayImageOptions(defaultOptions).denyCacheImageMultipleSizesInMemory();
            File cacheDir = StorageUtils.getOwnCacheDirectory(BaseContextUtil.getApplicationContext().getApplicationContext(), "/Ctrip/cache");
            // Without a cache folder no disk cache is set here. With one, cached files are named
            // by an MD5 hash of the image URL.
            if (cacheDir != null) {
                builder.diskCache(new UnlimitedDiskCache(cacheDir)).discCacheFileNameGenerator(new Md5FileNameGenerator());
            }
            ImageLoader.getInstance().setDownloadNewSwitch(false);
            // Resolve image hosts in the background and hand the addresses to the loader
            ThreadUtil.threadWork(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All three lookups must succeed before anything is posted, and a failure
                        // on any of them skips every setter and is swallowed. The lookups run off
                        // the UI thread because Android rejects network access on the main thread.
                        final String dimg04Dns = InetAddress.getByName("img-one.cdn.example").getHostAddress();
                        final String youImg1Dns = InetAddress.getByName("img-two.cdn.example").getHostAddress();
                        final String images4Dns = InetAddress.getByName("img-three.cdn.example").getHostAddress();
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Empty addresses are not passed to the loader.
                                if (!TextUtils.isEmpty(dimg04Dns)) {
                                    ImageLoader.getInstance().setDnsIp_dimg04(dimg04Dns);
                                }
                                if (!TextUtils.isEmpty(youImg1Dns)) {
                                    ImageLoader.getInstance().setDnsIp_youImg1(youImg1Dns);
                                }
                                if (!TextUtils.isEmpty(images4Dns)) {
                                    ImageLoader.getInstance().setDnsIp_images4(images4Dns);
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
            builder.setImageLoaderCallback(new ImageLoaderCallback() {
                @Override
                public void onCallback(long handleCostTime, boolean isWebP, String url, int imageLength, boolean isSuccess, FailReason failedReason, Map<String, String> ubtData, Map<String, String> ubtHttpLabels) {
                    Map<String, String> tags = new HashMap<String, String>();
                    tags.put("type", isWebP ? "w" : "c");
                    tags.put("url", url);
                    tags.put("size", String.valueOf(imageLength));
                    tags.put("success", isSuccess ? "1" : "0");
                    tags.put("isNetwork", "1");
                    if (!isSuccess && failedReason != null && failedReason.getCause() != null && failedReason.getType() != null) {
                        tags.put("errorInfo", failedReason.getCause().toString());
                        tags.put("errorCode", failedReason.getType().toString());
                        tags.put("errorMessage", failedReason.getCause().getMessage());
                    }
                    if (ubtData != null && !ubtData.isEmpty() && ubtData.keySet() != null) {
                        for (String key : ubtData.keySet()) {
                            tags.put(key, ubtData.get(key));
                        }
                    }
                    if (ubtHttpLabels != null && !ubtHttpLabels.isEmpty() && ubtHttpLabels.keySet() != null) {
                        for (String key : ubtHttpLabels.keySet()) {
                            if (!TextUtils.isEmpty(ubtHttpLabels.get(key))) {
                                tags.put(key, ubtHttpLabels.get(key));
                            }
                        }
                    }
                    LogUtils.d("image_loader", "download image");
                    // The cost time is divided by 1000.0, e.g. 1500 becomes 1.5.
                    CtripActionLogUtil.logMetrics("o_pic_download", handleCostTime / 1000.0, tags);

                }
            });
            // HTTPS mode defaults to on when the preference has never been set.
            boolean isHttpsMode = SharedPreferencesUtil.getCPBoolean("imageloader_https_switch", true);
            LogUtils.e("image_loader", "httpsMode====>" + isHttpsMode);
            builder.setHttpsMode(isHttpsMode);
            builder.setCtripUrlFilter(new CtripUrlFilter() {
                @Override
                public boolean isCtripUrl(String url) {
                    // Empty or null URLs never match; any other URL goes through StringUtil's URL
                    // check.
                    return !TextUtils.isEmpty(url) ? StringUtil.isCtripURL(url) : false;
                }
            });
            ImageLoader.getInstance().init(builder.build());
            // The WebP switch is set only after init, once the configuration is in place.
            ImageLoader.getInstance().setWebpSwitch(false);
        }
    }

    /**
     * Creates FileUtil.FOLDER if it is absent and puts an empty ".nomedia" file in it, which tells
     * Android's media scanner to skip the folder's files. A failure to create the file is only
     * printed.
     */
    public static void createNomediaFile() {
        File foldFile = new File(FileUtil.FOLDER);
        if (foldFile != null && !foldFile.exists()) {
            foldFile.mkdirs();
        }

        File noMediaFile = new File(FileUtil.FOLDER, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
