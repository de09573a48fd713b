/*
 * Created fresh for each call around a Context, this class checks whether a channel's app is
 * installed and builds ACTION_SEND or SENDTO intents for each channel. WeChat and the system
 * chooser are launched directly. Weibo, QQ, QQ zone, SMS and email intents are wrapped in a
 * ShareEntryActivity subclass, which starts them for a result and reports back through that
 * subclass's static listener. Every launch goes through start(), which adds NEW_TASK outside an
 * activity and turns a missing target into a toast.
 */
package ctrip.business.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;

import java.io.File;

/** Sends share content to each channel's app by system intent (text, plus the model's local image when it has one). */
public class CTShareUtil {
    /**
     * Package names used both to test whether an app is installed and to aim intents at a single
     * app.
     */
    private static final String WEIXIN = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final String WEIBO = "com.sina.weibo";

    private final Context mContext;

    private CTShareUtil(Context context) {
        mContext = context;
    }

    public static CTShareUtil getInstance(Context context) {
        // Not a singleton: each call wraps the given context anew, so no state carries over
        // between shares.
        return new CTShareUtil(context);
    }

    public IWXAPI getIWXAPI() {
        return WXAPIFactory.createWXAPI(mContext, WXAuth.APP_ID);
    }

    /** A channel with its own app is shown only when that app is installed. */
    public boolean isShowShareBtWithShareType(CTShareType type) {
        String pkg = packageOf(type);
        // Channels with no app of their own (SMS, email, copy and more) are always shown.
        if (pkg == null) {
            return true;
        }
        try {
            // A lookup that throws NameNotFoundException means the app is not installed; flag 0
            // asks for no extra package details.
            mContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareInfoToMore(String title, String message) {
        // The chooser wraps a text-only send, so the system lists the apps that accept plain text.
        start(Intent.createChooser(sendIntent(title, message, null), title));
    }

    public void shareToWeiXin(CTShareModel model, boolean toCircle) {
        Intent intent = sendIntent(model.getTitle(), model.getMessage(), model.getImageUrl());
        // Aims at a named WeChat screen: the timeline screen for circle and the image screen for
        // friends. If that screen cannot be found, start() shows the no-app toast.
        intent.setClassName(WEIXIN, toCircle ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
        start(intent);
    }

    public void shareToSinaWB(CTShareModel model) {
        // setPackage limits the send to the Weibo app; the entry activity launches it and reports
        // the result to WBSinaEntryActivity's listener.
        startEntry(WBSinaEntryActivity.class, sendIntent(model.getTitle(), model.getMessage(), model.getImageUrl()).setPackage(WEIBO));
    }

    public void shareToQQ(CTShareModel model) {
        startEntry(TencentEntryActivity.class, sendIntent(model.getTitle(), model.getMessage(), model.getImageUrl()).setPackage(QQ));
    }

    public void shareToQzone(CTShareModel model) {
        // QQ and QQ zone share one entry activity, so its static shareTypeEnum is what tells the
        // two apart in the report.
        startEntry(TencentEntryActivity.class, sendIntent(model.getTitle(), model.getMessage(), model.getImageUrl()).setPackage(QZONE));
    }

    public void shareToClipboard(CTShareModel model) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The title becomes the clip label and only the message is copied; the toast confirms
        // right away.
        cm.setPrimaryClip(ClipData.newPlainText(model.getTitle(), model.getMessage()));
        CTUtil.showToast(mContext, "已复制到剪贴板");
    }

    public void shareToSMS(CTShareModel model) {
        // smsto: with no number opens a message with a blank recipient; the text goes in the
        // sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", model.getMessage());
        startEntry(SMSEntryActivity.class, intent);
    }

    public void shareToEmail(CTShareModel model) {
        Intent intent = sendIntent(model.getTitle(), model.getMessage(), model.getImageUrl());
        if ("text/plain".equals(intent.getType())) {
            intent.setType("message/rfc822");
        }
        startEntry(EmailEntryActivity.class, intent);
    }

    private static String packageOf(CTShareType type) {
        switch (type) {
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
                return WEIXIN;
            case CTShareTypeQQ:
                return QQ;
            case CTShareTypeQQZone:
                return QZONE;
            case CTShareTypeSinaWeibo:
                return WEIBO;
            default:
                return null;
        }
    }

    /** ACTION_SEND of the text; an existing local image goes along through the media store. */
    private Intent sendIntent(String title, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // The image goes along only if the path names an existing file; a remote URL fails isFile
        // and leaves a text-only intent.
        if (imagePath != null && new File(imagePath).isFile()) {
            try {
                // insertImage copies the file into the media store and returns a content URI
                // string or null; either a null or an exception leaves the intent as text only.
                String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imagePath, title, null);
                if (uri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                    intent.setType("image/*");
                }
            } catch (Exception ignored) {
                // shared as text only
            }
        }
        return intent;
    }

    private void startEntry(Class<? extends Activity> entry, Intent target) {
        // The real share intent travels inside the entry activity's intent as a parcelable extra
        // under EXTRA_TARGET.
        start(new Intent(mContext, entry).putExtra(ShareEntryActivity.EXTRA_TARGET, target));
    }

    private void start(Intent intent) {
        // Starting an activity from a non-activity context requires NEW_TASK; an activity context
        // starts the new screen within its own task.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CTUtil.showToast(mContext, "未找到可分享的应用");
        }
    }
}
