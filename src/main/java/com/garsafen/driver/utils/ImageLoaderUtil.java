/*
 * Supplies image-loader display settings and a completion listener. Callers pass one of the
 * options sets together with animateFirstListener, and the loader calls onLoadingComplete, which
 * fades the view in only for a URI this process has not shown before.
 */
package com.garsafen.driver.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.garsafen.driver.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared display options of the app's image views, and a listener that fades an image in the
 * first time its URL is shown.
 */
public class ImageLoaderUtil {

    /** Head portraits. */
    public static DisplayImageOptions options = build();
    /** Order and driver photos. */
    public static DisplayImageOptions options1 = build();
    /** Car photos. */
    public static DisplayImageOptions optionsCarInfo = build();

    /**
     * One shared listener, so the record of shown URIs is common to every screen that uses it.
     */
    public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Each call builds a new object, and all three fields get the same settings: the default
     * background for loading, empty and failed URIs, memory and disk caching, and RGB_565 bitmaps,
     * which take 2 bytes per pixel and have no alpha.
     */
    private static DisplayImageOptions build() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_default_bg)
                .showImageForEmptyUri(R.drawable.image_default_bg)
                .showImageOnFail(R.drawable.image_default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private static class AnimateFirstDisplayListener implements ImageLoadingListener {
        /**
         * Static and synchronized because callbacks for many views share it; entries are never
         * removed.
         */
        private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // add returns false for a URI already recorded, which skips the fade; a null bitmap or
            // a non-ImageView view also skips it without recording the URI.
            if (loadedImage != null && view instanceof ImageView && displayedImages.add(imageUri)) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(500);
                view.startAnimation(fadeIn);
            }
        }

        /**
         * Nothing happens here or in the two callbacks below; the placeholders in the options
         * cover these cases.
         */
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
