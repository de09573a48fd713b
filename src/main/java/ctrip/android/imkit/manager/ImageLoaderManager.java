/*
 * Lazily made singleton that sets up the shared image loader on demand and shows a url in an
 * ImageView, using one placeholder for loading, an empty url and failure alike.
 */
package ctrip.android.imkit.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.ImageLoaderInitUtil;

/**
 * Loads chat images into views, with a placeholder while loading and on failure.
 */
public class ImageLoaderManager {
    private static ImageLoaderManager instance;

    /**
     * Synchronized so that two threads calling first at the same time still get a single instance.
     */
    public static synchronized ImageLoaderManager instance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.imkit_image_default);
    }

    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        if (imageView == null) {
            return;
        }
        ImageLoaderInitUtil.checkAndInitImageLoader();
        // RGB_565 stores two bytes per pixel instead of four and drops alpha; results are cached
        // both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId).showImageOnFail(placeholderResId).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, null);
    }
}
