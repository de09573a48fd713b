// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.core;

import android.graphics.Bitmap;

public final class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder uilBuilder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder showStubImage(int resId) {
            uilBuilder.showImageOnLoading(resId);
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            uilBuilder.showImageOnLoading(resId);
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            uilBuilder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder showImageOnFail(int resId) {
            uilBuilder.showImageOnFail(resId);
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            uilBuilder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisc(boolean cache) {
            uilBuilder.cacheOnDisk(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            uilBuilder.cacheOnDisk(cache);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            uilBuilder.bitmapConfig(config);
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            uilBuilder.considerExifParams(consider);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(uilBuilder.build());
        }
    }
}
