/*
 * Shows chat emotion GIFs and cover images from local files and falls back to queued downloads
 * when a file is missing. It also downloads emotion zip packages and generic chat files. Each load
 * method first tries the local path; on a miss it enqueues a download whose success callback
 * repeats the same lookup. The policy classes decide where each download is written. Decoded
 * covers go into a static map shared by every caller, keyed by package type plus item name.
 */
package ctrip.android.imkit.widget.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.view.gif.GifDrawable;
import ctrip.android.view.gif.GifImageView;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IMFileDownloader {
    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads never see a
     * partly built instance.
     */
    private static volatile IMFileDownloader sInstance = null;
    /**
     * Static and shared by every caller. It is created on first put and maps an item name to its
     * decoded cover, with no eviction. Entries are keyed by type and name together.
     */
    private static Map<String, Bitmap> coverCache;

    /**
     * Folder for files fetched by downloadFile. It already ends with a separator, so IMFilePolicy
     * appends its name directly.
     */
    private static final String IM_FILE_FOLDER = FileUtil.FOLDER + "File" + File.separator;

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static IMFileDownloader getInstance() {
        if (sInstance == null) {
            synchronized (IMFileDownloader.class) {
                if (sInstance == null) {
                    sInstance = new IMFileDownloader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Warms the cover cache for one emotion package. It returns early if the package folder does
     * not exist or the list is null or empty, and skips null items. The GIF is only built to be
     * handed to putGifDrawable, while the decoded cover is stored under coverKey.
     */
    public void preloadCache(String type, ArrayList<GifEmotionItemInfo> list) {
        String folderPath = EmoUtils.getEmotionFolder(type);
        File folder = new File(folderPath);
        if (folder == null || !folder.exists() || list == null || list.size() <= 0) {
            return;
        }
        for (GifEmotionItemInfo item : list) {
            if (item == null) {
                continue;
            }
            //预加载内存缓存
            if (FileUtil.isFileExist(item.getGifPath())) {
                try {
                    // A failed GIF decode is logged, and the loop still goes on to the cover of
                    // the same item.
                    GifDrawable gifDrawable = new GifDrawable(item.getGifPath());
                    putGifDrawable(item.getName(), gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (FileUtil.isFileExist(item.getCoverPath())) {
                Bitmap coverBitmap = BitmapFactory.decodeFile(item.getCoverPath());
                putCoverBitmap(coverKey(item), coverBitmap);
            }
        }
    }

    /**
     * 加载GIF表情
     *
     * @param gifImageView
     * @param emotionItemInfo
     */
    public void loadEmotionGif(final GifImageView gifImageView, final GifEmotionItemInfo emotionItemInfo) {
        if (gifImageView == null || emotionItemInfo == null) {
            return;
        }
        // A local file that decodes returns here without touching the network.
        if (showGif(gifImageView, emotionItemInfo)) {
            return;
        }
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onProgress(long bytesDownloaded, long fileSize) {

            }

            @Override
            public void onSuccess(String filePath) {
                // Retries the local lookup after the download. onProgress and onError are empty,
                // so a failed download leaves the view as it was.
                showGif(gifImageView, emotionItemInfo);
            }

            @Override
            public void onError(DownloadException e) {

            }
        };
        // The GIF is written to emotionPath + type + separator + name + ".gif", for example type
        // "t1" and name "smile" give emotionPath + "t1/smile.gif".
        FileTypePolicy policy = new EmotionTypePolicy(emotionItemInfo.getType(), emotionItemInfo.getName(),
                EmotionTypePolicy.EmotionType.GIF);

        DefaultDownloadConfig downloadConfig = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(emotionItemInfo.getGifUrl())
                .setCallback(callback)
                .build();

        FileDownloader.getInstance().enqueue(downloadConfig);
    }

    /**
     * Returns true only when the file exists and GifDrawable builds from it. False tells
     * loadEmotionGif to start a download.
     */
    private boolean showGif(GifImageView gifImageView, GifEmotionItemInfo emotionItemInfo) {
        //通过路径显示GIF
        if (emotionItemInfo != null) {
            String gifPath = emotionItemInfo.getGifPath();
            if (FileUtil.isFileExist(gifPath)) {
                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(gifPath);
                    putGifDrawable(emotionItemInfo.getName(), gifDrawable);
                    gifImageView.setImageDrawable(gifDrawable);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 加载表情Cover
     *
     * @param imageView
     * @param emotionItemInfo
     */
    public void loadEmotionCover(final ImageView imageView, final GifEmotionItemInfo emotionItemInfo) {
        if (imageView == null || emotionItemInfo == null) {
            return;
        }
        // A cover found in memory or on disk ends here, so no download is queued.
        if (showCover(imageView, emotionItemInfo)) {
            return;
        }
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onProgress(long bytesDownloaded, long fileSize) {

            }

            @Override
            public void onSuccess(String filePath) {
                // Repeats the memory-then-disk lookup after the download. Errors and progress are
                // ignored.
                showCover(imageView, emotionItemInfo);
            }

            @Override
            public void onError(DownloadException e) {

            }
        };
        // PNG covers get the suffix "_cover.png", for example type "t1" and name "smile" give
        // emotionPath + "t1/smile_cover.png".
        FileTypePolicy policy = new EmotionTypePolicy(emotionItemInfo.getType(), emotionItemInfo.getName(),
                EmotionTypePolicy.EmotionType.PNG);

        DefaultDownloadConfig downloadConfig = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(emotionItemInfo.getCoverUrl())
                .setCallback(callback)
                .build();

        FileDownloader.getInstance().enqueue(downloadConfig);
    }

    /**
     * Looks in coverCache first, then decodes the file on disk and caches the result. Returns
     * false for a null item, a missing file or a failed decode, and each of these makes
     * loadEmotionCover download.
     */
    private boolean showCover(ImageView imageView, GifEmotionItemInfo emotionItemInfo) {
        if (emotionItemInfo == null) {
            return false;
        }
        // 先从内存缓存中找
        if (coverCache != null && coverCache.containsKey(coverKey(emotionItemInfo))) {
            Bitmap coverBitmap = coverCache.get(coverKey(emotionItemInfo));
            // A key mapped to null (preloadCache can store one) falls through to the file lookup
            // instead of returning.
            if (coverBitmap != null) {
                imageView.setImageBitmap(coverBitmap);
                return true;
            }
        }
        // 内存中没有，则从文件中找
        String coverPath = emotionItemInfo.getCoverPath();
        if (!FileUtil.isFileExist(coverPath)) {
            return false;
        }
        // decodeFile can return null. That null is not cached and returns false.
        Bitmap coverBitmap = BitmapFactory.decodeFile(coverPath);
        if (coverBitmap == null) {
            return false;
        }
        putCoverBitmap(coverKey(emotionItemInfo), coverBitmap);
        imageView.setImageBitmap(coverBitmap);
        return true;
    }

    /**
     * 下载表情压缩包
     *
     * @param url
     * @param type
     * @param callback
     */
    public void downloadZip(String url, String type, DownloadCallback callback) {
        // The type is passed as the name too, so the archive lands at emotionPath + type +
        // separator + type + ".zip", for example "t1/t1.zip".
        FileTypePolicy policy = new EmotionTypePolicy(type, type, EmotionTypePolicy.EmotionType.ZIP);

        DefaultDownloadConfig downloadConfig = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(url)
                .setCallback(callback)
                .build();

        FileDownloader.getInstance().enqueue(downloadConfig);
    }

    // GIF drawables are not kept in memory
    private void putGifDrawable(String name, GifDrawable gifDrawable) {
    }

    /**
     * With type "t1", name "smile" and a "/" separator this gives "t1/smile". Including the type
     * keeps items with equal names in different packages apart.
     */
    private static String coverKey(GifEmotionItemInfo item) {
        return item.getType() + File.separator + item.getName();
    }

    /**
     * Creates the map on first use. A later put with the same key replaces the earlier bitmap.
     */
    private void putCoverBitmap(String name, Bitmap coverBitmap) {
        if (coverCache == null) {
            coverCache = new HashMap<>();
        }
        coverCache.put(name, coverBitmap);
    }


    /**
     * The url is also set as the download key. This is why cancelFileDownload and
     * getDownloadStatus take that same url string to find this download.
     */
    public void downloadFile(String url, String fileName, long totalSize, DownloadCallback callback) {
        IMFilePolicy policy = new IMFilePolicy(url, fileName);

        DefaultDownloadConfig downloadConfig = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(url)
                .setCallback(callback)
                .setRemoteSize(totalSize)
                .setKey(url)
                .build();

        FileDownloader.getInstance().enqueue(downloadConfig);
    }

    public void cancelFileDownload(String url) {
        FileDownloader.getInstance().cancelCall(url);
    }

    public int getDownloadStatus(String url) {
        // Returns whatever status code FileDownloader holds for that url key.
        return FileDownloader.getInstance().getStatus(url);
    }

    public static class IMFilePolicy extends FileTypePolicy {

        private String name;

        public IMFilePolicy(String url, String name) {
            // Joins the url's file name, a hyphen and the given name, then turns separators into
            // '_' so the result stays one file name inside IM_FILE_FOLDER. For example "x" and
            // "a/b.txt" become "x-a_b.txt".
            this.name = (FileUtil.getFileName(url) + "-" + name).replace(File.separatorChar, '_');
        }

        @Override
        public String generateFilePath(String url) {
            // The url argument is not used, because the path is fixed at construction. The folder
            // is created before the path is returned.
            String emotionFolder = IM_FILE_FOLDER;
            checkFileExists(emotionFolder);
            return emotionFolder + name;
        }

        public void checkFileExists(String folderName) {
            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
    }

    public static class EmotionTypePolicy extends FileTypePolicy {

        public enum EmotionType {ZIP, GIF, PNG}

        private String type;
        private String name;
        private EmotionType emotionType;

        public EmotionTypePolicy(String type, String name, EmotionType emotionType) {
            this.type = type;
            this.name = name;
            this.emotionType = emotionType;
        }

        @Override
        public String generateFilePath(String url) {
            // emotionPath and type are joined with no separator added between them.
            String folderName = EmoUtils.emotionPath + type;
            checkFileExists(folderName);
            String postfix;
            if (emotionType == EmotionType.GIF) {
                postfix = ".gif";
            } else if (emotionType == EmotionType.PNG) {
                postfix = "_cover.png";
            } else {
                postfix = ".zip";
            }
            // The folder is followed by a separator, then the name and the suffix for the kind.
            // Any kind other than GIF or PNG gets ".zip".
            return folderName + File.separator + name + postfix;
        }

        /**
         * Besides creating the package folder, it places a .nomedia file at the emotionPath root,
         * which on Android keeps the media scanner from indexing those images. A failure to create
         * it is only logged.
         */
        private void checkFileExists(String folderName) {
            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // 生成nomedia文件
            File nomediaFile = new File(EmoUtils.emotionPath + ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
