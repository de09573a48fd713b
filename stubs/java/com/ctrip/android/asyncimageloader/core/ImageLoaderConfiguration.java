// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.core;

import android.content.Context;

import com.ctrip.android.asyncimageloader.core.listener.CtripUrlFilter;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoaderCallback;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public final class ImageLoaderConfiguration {
    /** Rewrites the app's own image URLs to https (see ImageUrlUtils.transUrl). */
    public final boolean httpsMode;
    public final CtripUrlFilter ctripUrlFilter;
    public final ImageLoaderCallback imageLoaderCallback;
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    private ImageLoaderConfiguration(Builder builder) {
        httpsMode = builder.httpsMode;
        ctripUrlFilter = builder.ctripUrlFilter;
        imageLoaderCallback = builder.imageLoaderCallback;
        builder.uilBuilder.imageDownloader(new UrlImageDownloader(builder.context, this));
        configuration = builder.uilBuilder.build();
    }

    public static class Builder {
        private final Context context;
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder uilBuilder;
        private boolean httpsMode;
        private CtripUrlFilter ctripUrlFilter;
        private ImageLoaderCallback imageLoaderCallback;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            uilBuilder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPriority(int priority) {
            uilBuilder.threadPriority(priority);
            return this;
        }

        public Builder memoryCache(MemoryCache memoryCache) {
            uilBuilder.memoryCache(memoryCache);
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            uilBuilder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            uilBuilder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder diskCache(DiskCache diskCache) {
            uilBuilder.diskCache(diskCache);
            return this;
        }

        public Builder discCacheFileNameGenerator(FileNameGenerator generator) {
            uilBuilder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public Builder setImageLoaderCallback(ImageLoaderCallback callback) {
            imageLoaderCallback = callback;
            return this;
        }

        public Builder setHttpsMode(boolean httpsMode) {
            this.httpsMode = httpsMode;
            return this;
        }

        public Builder setCtripUrlFilter(CtripUrlFilter filter) {
            ctripUrlFilter = filter;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
