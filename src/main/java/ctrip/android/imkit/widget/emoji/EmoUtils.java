/*
 * Holds the static emoji tables and the on-disk layout for downloadable GIF emoji sets, plus a
 * helper that deletes text the way the keyboard does. Every set path is built from emotionPath and
 * a tag, so the archive, the GIF files and their cover images share one folder per tag.
 * needLoadAll checks only for the archive. unZipEmotion extracts it in place on a worker thread
 * and reports back on the UI thread. deleteZipEmotion removes the archive so that needLoadAll
 * reports true again.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class EmoUtils {
    /**
     * Root folder for all sets; it ends in a separator so a tag can be appended directly, e.g. tag
     * "youyou" gives emotionPath + "youyou" + separator.
     */
    public final static String emotionPath = FileUtil.FOLDER + "Emotion" + File.separator;
    /**
     * Fixed-size list from Arrays.asList holding 52 entries, each built from a code point; the -1
     * entries sit at indices 20, 41 and 51, closing each run of 21 entries and the final run of
     * 10.
     */
    public static List<ClassicEmojiItemInfo> classicEmotion = Arrays.asList(new ClassicEmojiItemInfo(0x1F601), new ClassicEmojiItemInfo(0x1F602), new ClassicEmojiItemInfo(0x1F603), new ClassicEmojiItemInfo(0x1F604), new ClassicEmojiItemInfo(0x1F605), new ClassicEmojiItemInfo(0x1F606), new ClassicEmojiItemInfo(0x1F609), new ClassicEmojiItemInfo(0x1F60A), new ClassicEmojiItemInfo(0x1F60B), new ClassicEmojiItemInfo(0x1F60D), new ClassicEmojiItemInfo(0x1F618), new ClassicEmojiItemInfo(0x1F61A),
            new ClassicEmojiItemInfo(0x1F60F), new ClassicEmojiItemInfo(0x1F623), new ClassicEmojiItemInfo(0x1F625), new ClassicEmojiItemInfo(0X1F62A), new ClassicEmojiItemInfo(0x1F62B), new ClassicEmojiItemInfo(0x1F60C), new ClassicEmojiItemInfo(0x1F61C), new ClassicEmojiItemInfo(0x1F61D), new ClassicEmojiItemInfo(-1), new ClassicEmojiItemInfo(0x1F612), new ClassicEmojiItemInfo(0x1F613), new ClassicEmojiItemInfo(0X1F614), new ClassicEmojiItemInfo(0x1F632), new ClassicEmojiItemInfo(0X1F616), new ClassicEmojiItemInfo(0x1F61E), new ClassicEmojiItemInfo(0x1F624),
            new ClassicEmojiItemInfo(0x1F622), new ClassicEmojiItemInfo(0x1F62D), new ClassicEmojiItemInfo(0x1F628), new ClassicEmojiItemInfo(0x1F629), new ClassicEmojiItemInfo(0x1F630), new ClassicEmojiItemInfo(0x1F631), new ClassicEmojiItemInfo(0x1F633), new ClassicEmojiItemInfo(0x1F635), new ClassicEmojiItemInfo(0x1F621), new ClassicEmojiItemInfo(0x1F620), new ClassicEmojiItemInfo(0x1F637), new ClassicEmojiItemInfo(0x1F44C), new ClassicEmojiItemInfo(0x1F44D), new ClassicEmojiItemInfo(-1),
            new ClassicEmojiItemInfo(0x1F64F), new ClassicEmojiItemInfo(0x1F4AA), new ClassicEmojiItemInfo(0x1F47F), new ClassicEmojiItemInfo(0x1F47B), new ClassicEmojiItemInfo(0x1F49D), new ClassicEmojiItemInfo(0x1F381), new ClassicEmojiItemInfo(0x1F382), new ClassicEmojiItemInfo(0X1F388), new ClassicEmojiItemInfo(0X1F4B0), new ClassicEmojiItemInfo(-1));
    /**
     * The 20 GIF entries refer to constants declared further down, which is legal because each
     * reference is qualified with the class name, and as constant strings they already hold their
     * values when this initializer runs. List order is the order in which GifEmotionFragment pages
     * the grid.
     */
    public static List<GifEmotionItemInfo> youyouEmotion = Arrays.asList(new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_THANKS, "谢谢", EmoUtils.YOUYOU_TYPE), new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_OK, "好的", EmoUtils.YOUYOU_TYPE), new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_SMILE , "微笑", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_DIANZAN , "点赞", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_BYE , "再见", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_MOE , "卖萌", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_HI , "你好", EmoUtils.YOUYOU_TYPE), new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_HOLDON , "请稍等", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_SHOCK , "啊？", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_PLEASE , "拜托", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_HEIHEI , "嘿嘿", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_JIONG , "囧", EmoUtils.YOUYOU_TYPE), new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_HAHAHA , "哈哈哈", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_PU , "偷笑", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_WEIQU , "委屈", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_CAHAN , "汗", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_CHU , "么么哒", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_HUG , "抱抱", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_WUA , "大哭", EmoUtils.YOUYOU_TYPE),  new GifEmotionItemInfo(EmoUtils.YOUYOU_EMOJI_SIGN , "无奈", EmoUtils.YOUYOU_TYPE));

    /**
     * Type value shared by every youyouEmotion entry; it has the same text as the tag the fragment
     * downloads and unzips under.
     */
    private static final String YOUYOU_TYPE = "youyou";
    private static final String YOUYOU_EMOJI_THANKS = "im_emoji_youyou_thanks";
    private static final String YOUYOU_EMOJI_OK = "im_emoji_youyou_ok";
    private static final String YOUYOU_EMOJI_SMILE = "im_emoji_youyou_smile";
    private static final String YOUYOU_EMOJI_DIANZAN = "im_emoji_youyou_dianzan";
    private static final String YOUYOU_EMOJI_BYE = "im_emoji_youyou_bye";
    private static final String YOUYOU_EMOJI_MOE = "im_emoji_youyou_moe";
    private static final String YOUYOU_EMOJI_HI = "im_emoji_youyou_hi";
    private static final String YOUYOU_EMOJI_HOLDON = "im_emoji_youyou_holdon";
    private static final String YOUYOU_EMOJI_SHOCK = "im_emoji_youyou_shock";
    private static final String YOUYOU_EMOJI_PLEASE = "im_emoji_youyou_please";
    private static final String YOUYOU_EMOJI_HEIHEI = "im_emoji_youyou_heihei";
    private static final String YOUYOU_EMOJI_JIONG = "im_emoji_youyou_jiong";
    private static final String YOUYOU_EMOJI_HAHAHA = "im_emoji_youyou_hahaha";
    private static final String YOUYOU_EMOJI_PU = "im_emoji_youyou_pu";
    private static final String YOUYOU_EMOJI_WEIQU = "im_emoji_youyou_weiqu";
    private static final String YOUYOU_EMOJI_CAHAN = "im_emoji_youyou_cahan";
    private static final String YOUYOU_EMOJI_CHU = "im_emoji_youyou_chu";
    private static final String YOUYOU_EMOJI_HUG = "im_emoji_youyou_hug";
    private static final String YOUYOU_EMOJI_WUA = "im_emoji_youyou_wua";
    private static final String YOUYOU_EMOJI_SIGN = "im_emoji_youyou_sign";

    /**
     * Simulates one press of the delete key by dispatching a key-down KEYCODE_DEL event flagged as
     * coming from the soft keyboard, so the field edits itself as if typed on; a null field is
     * ignored and only the down event is sent.
     */
    public static void backspace(EditText editText) {
        if (editText != null) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            editText.dispatchKeyEvent(event);
        }
    }

    /**
     * The trailing separator lets callers append file names directly.
     */
    public static String getEmotionFolder(String tag) {
        return emotionPath + tag + File.separator;
    }

    /**
     * Example: name "im_emoji_youyou_ok" with tag "youyou" gives emotionPath + "youyou" +
     * separator + "im_emoji_youyou_ok.gif".
     */
    public static String getEmotionPath(String name, String tag) {
        return getEmotionFolder(tag) + name + ".gif";
    }

    /**
     * The cover sits beside its GIF under the same base name, e.g. name "x" gives x_cover.png in
     * the tag folder.
     */
    public static String getEmotionCoverPath(String name, String tag) {
        return getEmotionFolder(tag) + name + "_cover.png";
    }

    /**
     * The archive is named after its tag and stored inside the same folder it is extracted into,
     * e.g. tag "youyou" gives .../Emotion/youyou/youyou.zip.
     */
    public static String getEmotionZipPath(String tag) {
        return getEmotionFolder(tag) + tag + ".zip";
    }

    /**
     * Decides by the archive alone: it returns true when the zip is absent, whether or not
     * extracted files exist. Because the zip is kept after a successful unzip, a set stays marked
     * as loaded until deleteZipEmotion removes it.
     */
    public static boolean needLoadAll(String tag) {
        File dir = new File(getEmotionZipPath(tag));
        return dir == null || !dir.exists();
    }

    /**
     * Extraction runs through ThreadUtil.threadWork and the result is delivered through
     * ThreadUtil.runOnUiThread, so callers may touch views in the callback. The callback gets
     * SUCCESS or EXCEPTION, with null data and a null exception; a null callback just skips
     * reporting.
     */
    public static void unZipEmotion(final String type, final IMResultCallBack callBack) {
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                IMResultCallBack.ErrorCode temp = IMResultCallBack.ErrorCode.SUCCESS;
                File zipFile = new File(getEmotionZipPath(type));
                File targetDir = new File(getEmotionFolder(type));
                try {
                    FileUtil.unZipFile(zipFile, targetDir);
                } catch (IOException e) {
                    // The IOException is only printed; the caller learns of it through the
                    // EXCEPTION code, not through the exception object.
                    temp = IMResultCallBack.ErrorCode.EXCEPTION;
                    e.printStackTrace();
                }
                // Copied into a final local because the inner Runnable can capture only
                // effectively final variables, and temp is reassigned above.
                final IMResultCallBack.ErrorCode result = temp;
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null){
                            callBack.onResult(result,null,null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletion runs on a worker with no completion signal, so needLoadAll may still find the file
     * until the deletion finishes.
     */
    public static void deleteZipEmotion(final String type) {
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteFileFromSdcard(getEmotionZipPath(type));
            }
        });
    }
}
