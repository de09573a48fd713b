/*
 * View helpers: sizing a view's layout params from one dimension and a ratio, filling text views
 * with a fallback, styling a price string in three parts, and loading images. Avatar and common
 * images share one listener and one check. The listener writes the loaded URL into the ImageView's
 * tag only after a successful load. checkSameImg reads that tag so a display call for the URL
 * already shown returns without reloading. Each load path makes sure the image loader is
 * initialised just before calling it.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatListModel;

public class ViewUtils {
    /**
     * The three shared option sets differ only in placeholder drawable, used while loading, on
     * failure and for an empty URI. All cache in memory and on disk and decode as RGB_565, which
     * uses 2 bytes per pixel instead of 4.
     */
    private static DisplayImageOptions groupOption = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.chat_group_default)
            .showImageOnLoading(R.drawable.chat_group_default).showImageForEmptyUri(R.drawable.chat_group_default).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    private static DisplayImageOptions singleOption = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.chat_user_icon_default)
            .showImageOnLoading(R.drawable.chat_user_icon_default).showImageForEmptyUri(R.drawable.chat_user_icon_default).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    private static DisplayImageOptions defaultOption = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.imkit_image_default)
            .showImageOnLoading(R.drawable.imkit_image_default).showImageForEmptyUri(R.drawable.imkit_image_default).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Height is width * scale truncated to int; for example width 300 and scale 0.75 set 300 x
     * 225. A null view or a zero product leaves the view unchanged. New params are created when
     * the view has none yet.
     */
    public static void scaleView(View view, int width, float scale) {
        if (view == null || width * scale == 0) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, (int) (width * scale));
        } else {
            layoutParams.width = width;
            layoutParams.height = (int) (width * scale);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Width is derived as hight / scale; for example 200 with scale 0.5 gives 400 x 200. A zero
     * product returns early, which also keeps scale from being zero in the division.
     */
    public static void scaleViewHight(View view, int hight, float scale) {
        if (view == null || hight * scale == 0) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams((int) (hight / scale), hight);
        } else {
            layoutParams.width = (int) (hight / scale);
            layoutParams.height = hight;
        }
        view.setLayoutParams(layoutParams);

    }

    /**
     * Same as scaleView, but footerHeight is added after the truncated scaled height; for example
     * 300, 0.5 and 40 give height 190.
     */
    public static void scaleViewWithFooter(View view, int width, float scale, int footerHeight) {
        if (view == null || width * scale == 0) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, (int) (width * scale) + footerHeight);
        } else {
            layoutParams.width = width;
            layoutParams.height = (int) (width * scale) + footerHeight;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result. A null parent returns null.
     */
    public static <T extends View> T $(View v, @IdRes int viewId) {
        return null == v ? null : (T) v.findViewById(viewId);
    }

    /**
     * Shows content, or tag when content is null or empty. It returns true whenever the TextView
     * is non-null.
     */
    public static boolean setMultiText(TextView textView, String tag, String content) {
        boolean isDisplay = false;
        if (null == textView) {
            return isDisplay;
        }
        if (TextUtils.isEmpty(content)) {
            textView.setText(tag);
        } else {
            textView.setText(content);
        }
        isDisplay = true;
        return isDisplay;
    }

    public static boolean setMultiText(TextView textView, String tag, SpannableString content) {
        boolean isDisplay = false;
        if (null == textView) {
            return isDisplay;
        }
        // The fallback tag is shown only when content equals a new empty SpannableString.
        if (content.equals(new SpannableString(""))) {
            textView.setText(tag);
        } else {
            textView.setText(content);
        }
        isDisplay = true;
        return isDisplay;
    }

    /**
     * Needs at least 3 characters: the first gets leftStyle, the last gets rightStyle and
     * everything between gets midStyle. For example, "$25" splits as "$", "2", "5". The spans go
     * onto the passed object, which is returned; shorter or null input returns null.
     */
    public static SpannableString getSpannablePrice(Context context, SpannableString content, int leftStyle, int midStyle, int rightStyle) {
        if (content == null || content.length() < 3) {
            return null;
        }
        content.setSpan(new TextAppearanceSpan(context, leftStyle), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new TextAppearanceSpan(context, midStyle), 1, content.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new TextAppearanceSpan(context, rightStyle), content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * showImgResID serves both failure and empty URI, and emptyImgResID is the loading
     * placeholder.
     */
    public static void displayImage(String url, ImageView imageView, int showImgResID, int emptyImgResID) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(showImgResID)
                .showImageOnLoading(emptyImgResID).showImageForEmptyUri(showImgResID).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, null);
    }

    /**
     * No loading placeholder is set, only one drawable for failure and empty URI.
     */
    public static void displayImage(String url, ImageView imageView, int failImgResID) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(failImgResID)
                .showImageForEmptyUri(failImgResID).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, null);
    }

    //加载成功且图片不为空时才把url记为tag，供判断是否重复加载
    private static ImageLoadingListener avatarListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String sourceUrl, View v) {
        }

        @Override
        public void onLoadingFailed(String sourceUrl, View v,FailReason failReason) {
            // Clearing the tag makes the next display call for this view load again.
            if(v != null)
                v.setTag(null);
        }

        @Override
        public void onLoadingComplete(String sourceUrl, View v, Bitmap image) {
            // A null bitmap also clears the tag, so only a real image blocks reloading.
            if(v != null)
                v.setTag(image == null?null:sourceUrl);
        }

        @Override
        public void onLoadingCancelled(String sourceUrl, View v) {
            if(v != null)
                v.setTag(null);
        }
    };

    //相同图片不重复加载
    public static void displayGroupAvatar(ChatListModel model, ImageView imgView){
        // A null model skips loading entirely and leaves the view's current image.
        if(model == null)
            return;
        String imgUrl = model.getAvatarUrl();
        if(checkSameImg("ChatListAdapter", imgView , imgUrl))
            return;
        // Initialisation runs after the same-URL check, so skipped calls don't touch the loader.
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imgUrl, imgView, groupOption, avatarListener);
    }

    public static void displaySingleAvatar(ChatListModel model, ImageView imgView){
        if(model == null)
            return;
        String imgUrl = model.getAvatarUrl();
        if(checkSameImg("ChatListAdapter", imgView , imgUrl))
            return;
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imgUrl, imgView, singleOption, avatarListener);
    }

    /**
     * Uses the single-user option set.
     */
    public static void displayChatAvatar(String imgUrl, ImageView imgView){
        if(checkSameImg("ChatRecyclerAdapter", imgView , imgUrl))
            return;
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imgUrl, imgView, singleOption, avatarListener);
    }

    public static void displayGroupAvatar(String imgUrl, ImageView imgView){
        if(checkSameImg("ChatRecyclerAdapter", imgView , imgUrl))
            return;
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imgUrl, imgView, groupOption, avatarListener);
    }

    /**
     * Uses the generic image placeholder instead of an avatar one.
     */
    public static void displayCommonImg(String imgUrl, ImageView imgView){
        if(checkSameImg("CommonImage", imgView , imgUrl))
            return;
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imgUrl, imgView, defaultOption, avatarListener);
    }

    /**
     * Returning true means skip the load, either for a null view or for a URL equal to the tag set
     * after the last successful load. An empty URL is never treated as the same, so it still
     * reaches the loader, which shows the empty-URI placeholder. code is used only as the log tag.
     */
    private static boolean checkSameImg(String code, ImageView imgView ,String imgUrl){
        if(imgView == null){
            LogUtil.d(code, "null Avatar");
            return true;
        }
        if(!TextUtils.isEmpty(imgUrl)&& imgUrl.equals(imgView.getTag())){
            LogUtil.d(code, "same Img Url");
            return true;
        }
        return false;
    }
}
