/*
 * Immutable description of one download, made only through Builder: url, key, file-type policy,
 * callback, known size, a Wi-Fi flag and a tag. build copies the builder's current values, so a
 * Builder can be changed and built again without touching configs already made.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.utils.Precondition;

/** What to download, where to (its policy), who to tell. The key defaults to the url. */
public class DefaultDownloadConfig {
    private final String mUrl;
    private final String mKey;
    private final FileTypePolicy mFileTypePolicy;
    private final DownloadCallback mCallback;
    private final long mRemoteSize;
    private final boolean mWifiOnly;
    private final String mTag;
    /**
     * Each config gets its own UrlConnectionAdapter, and no setter replaces it.
     */
    private final HttpAdapter mHttpAdapter = new UrlConnectionAdapter();

    private DefaultDownloadConfig(Builder builder) {
        // url and policy pass through Precondition.checkNotNull; the other fields may stay null.
        mUrl = Precondition.checkNotNull(builder.url);
        mFileTypePolicy = Precondition.checkNotNull(builder.fileTypePolicy);
        // Two configs with the same url and no key therefore count as one download in
        // FileDownloader.enqueue.
        mKey = builder.key != null ? builder.key : builder.url;
        mCallback = builder.callback;
        mRemoteSize = builder.remoteSize;
        mWifiOnly = builder.wifiOnly;
        mTag = builder.tag;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getKey() {
        return mKey;
    }

    public FileTypePolicy getFileTypePolicy() {
        return mFileTypePolicy;
    }

    public DownloadCallback getCallback() {
        return mCallback;
    }

    /** The size the caller knows, or -1. */
    public long getRemoteSize() {
        return mRemoteSize;
    }

    public boolean isWifiOnly() {
        return mWifiOnly;
    }

    public String getTag() {
        return mTag;
    }

    HttpAdapter getHttpAdapter() {
        return mHttpAdapter;
    }

    public static class Builder {
        private String url;
        private String key;
        private FileTypePolicy fileTypePolicy;
        private DownloadCallback callback;
        /**
         * -1 marks an unknown size until a positive server length replaces it.
         */
        private long remoteSize = -1;
        private boolean wifiOnly;
        private String tag;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setFileTypePolicy(FileTypePolicy policy) {
            this.fileTypePolicy = policy;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRemoteSize(long remoteSize) {
            this.remoteSize = remoteSize;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new config from the builder's values at
         * that moment.
         */
        public DefaultDownloadConfig build() {
            return new DefaultDownloadConfig(this);
        }
    }
}
