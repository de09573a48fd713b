/*
 * Holds the content of one share and prepares it for a channel before the share runs.
 * formatWithShareType appends the webpage URL to the message for text-based channels. For image
 * channels it writes a local image file, either from the bitmap or from the image URL cached by
 * MD5, and points imageUrl at that file. Each branch then posts a DOWNLOAD_* code through the
 * handler given to setHandler, and CTShare uses that message to start the channel-specific share.
 */
package ctrip.business.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.business.share.util.CTUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CTShareModel {

    private String title;
    private String message;
    private String webpageUrl;
    private String imageUrl;
    private Bitmap bitMap;
    /**
     * Defaults to true; CTShare reads it to decide whether result toasts are shown.
     */
    private boolean showResultToast = true;
    private Handler mHandler;
    private List<CTShare.CTShareType> mCustomChannelTypes;


    public CTShareModel(String shareTitle, String shareMessage, String shareWebpageUrl, Bitmap shareBmp) {
        this.title = shareTitle;
        this.message = shareMessage;
        this.webpageUrl = shareWebpageUrl;
        this.bitMap = shareBmp;
        this.mCustomChannelTypes = initDefaultChannelTypes();
    }

    public CTShareModel(String shareTitle, String shareMessage, String shareWebpageUrl, String shareImageUrl) {
        this.title = shareTitle;
        this.message = shareMessage;
        this.webpageUrl = shareWebpageUrl;
        this.imageUrl = shareImageUrl;
        this.mCustomChannelTypes = initDefaultChannelTypes();
    }

    @Override
    public String toString() {
        return "CTShareModel title:" + title + " message:" + message + " webpageUrl:" + webpageUrl
                + " imageUrl:" + imageUrl + " bitmap:" + bitMap;
    }

    /**
     * Returns a new mutable list on each call, holding nine types; None, Cancel, CancelTotal and
     * IM are not in it.
     */
    public static List<CTShare.CTShareType> initDefaultChannelTypes() {
        List<CTShare.CTShareType> channelTypes = new ArrayList<>();
        channelTypes.add(CTShare.CTShareType.CTShareTypeWeixinFriend);
        channelTypes.add(CTShare.CTShareType.CTShareTypeWeixinCircle);
        channelTypes.add(CTShare.CTShareType.CTShareTypeSinaWeibo);
        channelTypes.add(CTShare.CTShareType.CTShareTypeQQ);
        channelTypes.add(CTShare.CTShareType.CTShareTypeQQZone);
        channelTypes.add(CTShare.CTShareType.CTShareTypeSMS);
        channelTypes.add(CTShare.CTShareType.CTShareTypeEmail);
        channelTypes.add(CTShare.CTShareType.CTShareTypeCopy);
        channelTypes.add(CTShare.CTShareType.CTShareTypeOSMore);
        return channelTypes;
    }

    public void setShowResultToast(boolean isShowToast) {
        showResultToast = isShowToast;
    }

    public boolean isShowResultToast() {
        return showResultToast;
    }

    /**
     * The message is changed in place, so each call appends the URL again. For example, a message
     * "Hi " with webpageUrl "u1" becomes "Hi u1" after one call and "Hi u1u1" after two.
     */
    public void formatWithShareType(Context context, CTShare.CTShareType shareType) {
        switch (shareType) {
            case CTShareTypeSinaWeibo:
            case CTShareTypeSMS:
            case CTShareTypeCopy:
            case CTShareTypeOSMore:
            case CTShareTypeEmail:
                if (!CTUtil.emptyOrNull(webpageUrl))
                    message += webpageUrl;
                break;
            default:
                break;
        }

        // Only the six image-capable types prepare an image; every other type posts DOWNLOAD_NOT
        // at once, so the share continues without an image step.
        switch (shareType) {
            case CTShareTypeSinaWeibo:
            case CTShareTypeEmail:
            case CTShareTypeWeixinCircle:
            case CTShareTypeWeixinFriend:
            case CTShareTypeQQ:
            case CTShareTypeQQZone:
                formatLocalUrlWithImageUrl(context, shareType);
                break;
            default:
                sendShareMessage(CTShare.DOWNLOAD_NOT);
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getBitMap() {
        return bitMap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBitMap(Bitmap bitMap) {
        this.bitMap = bitMap;
    }

    /**
     * A bitmap takes priority over imageUrl. The share directory is trimmed and the bitmap is
     * saved under a new generated name. imageUrl is switched to that path only if the file now
     * exists; otherwise it keeps its previous value. With no bitmap and no image URL, DOWNLOAD_NOT
     * is posted unchanged.
     */
    public void formatLocalUrlWithImageUrl(final Context context, final CTShare.CTShareType shareType) {
        final String savePath = CTUtil.getShareRootPath(null);
        if (bitMap != null) {
            File f = new File(savePath);

            // 删除旧文件
            CTUtil.trimShareFile(f);

            // 生成新文件
            final String localUrl = CTUtil.generatorFileName(f);

            // 开始保存
            CTUtil.saveMyBitmap(localUrl, bitMap);
            if (new File(localUrl).exists()) {
                setImageUrl(localUrl);
            }
            sendShareMessage(CTShare.DOWNLOAD_NOT);
        } else if (!CTUtil.emptyOrNull(imageUrl)) {
            String imageUrlMd5 = CTUtil.md5(imageUrl);
            // The cache name is the MD5 of the image URL plus ".jpg", so the same URL reuses one
            // file. The path is joined by plain concatenation and relies on savePath ending in a
            // separator.
            final String localUrl = savePath + imageUrlMd5 + ".jpg";
            File f = new File(localUrl);
            if (!f.exists()) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The progress dialog is shown when loading starts and dismissed on failure,
                // completion or cancellation.
                final ProgressDialog dialog = new ProgressDialog(context, R.style.CtripProgressDialog);
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
                imageLoader.init(builder.build());
                imageLoader.loadImage(imageUrl, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        dialog.setMessage("加载中...");
                        dialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // On failure imageUrl is cleared, so the share proceeds without an image
                        // and reports DOWNLOAD_FAIL.
                        setImageUrl(null);
                        sendShareMessage(CTShare.DOWNLOAD_FAIL);
                        dialog.dismiss();
                        return;
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        if (loadedImage != null) {
                            CTUtil.saveMyBitmap(localUrl, loadedImage);
                            File f = new File(localUrl);
                            if (f.exists())
                                setImageUrl(localUrl);
                        }
                        // DOWNLOAD_SUCCESS is posted even when loadedImage is null; in that case
                        // imageUrl keeps the remote URL.
                        sendShareMessage(CTShare.DOWNLOAD_SUCCESS);
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                setImageUrl(localUrl);
                sendShareMessage(CTShare.DOWNLOAD_NOT);
            }

        } else {
            sendShareMessage(CTShare.DOWNLOAD_NOT);
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Needs setHandler to have been called first; the message is delivered to that handler on its
     * own thread, where CTShare reads arg1.
     */
    private void sendShareMessage(int code) {
        Message msg = mHandler.obtainMessage();
        msg.arg1 = code;
        msg.sendToTarget();
    }
}
