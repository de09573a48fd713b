/*
 * Links the chat UI to image features. It converts chat image items into gallery items and opens
 * the gallery at a given position, and it launches a photo picker for a single image under a fixed
 * request code. It also copies a cached full-size image into the media folder, asks the media
 * scanner to index it and shows a toast. The model classes carry image URLs and local or remote
 * paths between these steps, and no method keeps state of its own.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imkit.widget.gallery.ImageItem;
import ctrip.android.imlib.sdk.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatImageManager {

    public static final String EXTRA_RESULT_ITEMS = "photos";
    /**
     * Request code for the picker launched by doImage and doCamera; the calling activity's
     * onActivityResult must match it to recognise the picker's result.
     */
    public static final int REQUEST_CODE = 1066;

    public interface ChatImageChooseCallBack {
        void onChooseSuccess(ArrayList<ChatImageInfo> imagePathList);
    }

    public static class ChatImageItem {
        public String category;
        public String description;
        public String largeUrl;
        public String name;
        public String smallUrl;
    }

    /**
     * Serializable so instances can travel in Intent extras. Every path defaults to an empty
     * string rather than null, so callers can test with isEmpty without a null check.
     */
    public static class ChatImageInfo implements Serializable {
        public String imagePath = "";
        public String thumbnailPath = "";
        public String originImagePath = "";
        public String nativePath = "";
        public String servicePath = "";
        /**
         * 是否是拍照获取
         */
        public boolean isFromCamera;

        public ChatImageInfo() {
            isFromCamera = false;
        }
    }

    /**
     * 显示大图
     */
    public static void showImagesGallery(GalleryView galleryView, View view, List<ChatImageItem> list, int currentIndex) {
        if (galleryView == null) {
            return;
        }

        if (list == null || list.size() <= 0) {
            return;
        }

        // Null entries are dropped but currentIndex is passed on unchanged, so with [null, A, B]
        // and currentIndex 1 the gallery opens on B, not A.
        ArrayList<ImageItem> imageList = new ArrayList<>();
        for (ChatImageItem chatImageItem : list) {
            if (chatImageItem != null) {
                ImageItem imageItem = new ImageItem();
                imageItem.smallUrl = chatImageItem.smallUrl;
                imageItem.largeUrl = chatImageItem.largeUrl;
                imageList.add(imageItem);
            }
        }
        galleryView.initData(view, imageList, currentIndex);
    }

    public static void doImage(Activity act, ChatImageChooseCallBack callBack) {
        Intent intent = new Intent(act, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Caps the picker at one image; the result comes back through startActivityForResult under
        // REQUEST_CODE.
        intent.putExtra("limit", 1);
        act.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void doCamera(Activity act, ChatImageChooseCallBack callBack) {
        Intent intent = new Intent(act, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        intent.putExtra("limit", 1);
        act.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void savePhotoAction(Context context, ImageItem imageItem) {
        if (imageItem == null) {
            return;
        }

        String url = imageItem.largeUrl;
        // Looks up the image loader's disk cache by the large URL; if the image was never
        // downloaded there is no file and the method reports failure.
        File imageFile = ImageLoader.getInstance().getDiscCache().get(url);

        boolean isSaveSuccess = false;
        if (imageFile != null && imageFile.exists()) {
            String saveDirPath = FileUtil.MEDIA_FOLDER + File.separator + "shortcut";
            File saveDirFile = new File(saveDirPath);

            if (!saveDirFile.exists()) {
                saveDirFile.mkdirs();
            }

            // Each save gets a new name from the current time in milliseconds, for example
            // shortcut/image_name_12345.jpg, so earlier saves are not overwritten.
            saveDirPath += File.separator + "image_name_" + System.currentTimeMillis() + ".jpg";

            File saveFile = new File(saveDirPath);
            FileInputStream in = null;
            try {
                in = new FileInputStream(imageFile);
                isSaveSuccess = FileUtil.copyFile(in, new FileOutputStream(saveFile));
                if (isSaveSuccess) {
                    String scanUrl = "file://" + saveFile.getAbsolutePath();
                    // Asks the system media scanner to index the new file so it appears in gallery
                    // apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(scanUrl)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSaveSuccess = false;
                // copyFile closes both streams; only a failed output open leaves the input open.
                if (in != null) {
                    try { in.close(); } catch (IOException ignored) { }
                }
            }

        }

        if (isSaveSuccess) {
            ChatCommonUtil.showToast("图片保存成功");
        } else {
            ChatCommonUtil.showToast("图片保存失败");
        }
    }
}
