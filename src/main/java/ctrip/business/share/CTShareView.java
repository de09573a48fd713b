/*
 * Builds the share dialog in code: an optional promotion note, then one button for each channel
 * that the static shareTypes mask selects and CTShareUtil allows, then a cancel button. Each click
 * dismisses the dialog first and then calls the matching listener. The system "more" channel goes
 * to the more listener instead of the item listener. The dialog shown last is kept in the static
 * dlg. Because shareTypes is static as well, a change to it affects every later dialog until it is
 * set again.
 */
package ctrip.business.share;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.util.CTShareUtil;

import java.util.ArrayList;
import java.util.List;

/** The share dialog: one button per channel, then Cancel. */
public class CTShareView {
    /** OR of the CTShareType values to offer; None offers the default channels. */
    public static int shareTypes = CTShareType.CTShareTypeNone.getValue();
    /**
     * Overwritten by each showAlert call just before show(), so it holds only the latest dialog.
     */
    public static Dialog dlg;

    public interface ShareItemButtonSelectedListener {
        void onItemButtonSelected(CTShareType selectType);
    }

    public interface ShareMoreButtonClickedListener {
        void onMoreButtonClicked();
    }

    public interface ShareCancelButtonClickedListener {
        void onCancelButtonClicked();
    }

    /** Channels whose app is not installed are left out; a promotion shows its note above them. */
    public static void showAlert(Context context, CTShareModel model, final ShareItemButtonSelectedListener itemListener,
                                 final ShareMoreButtonClickedListener moreListener,
                                 final ShareCancelButtonClickedListener cancelListener, CTSharePromoModel promo) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("分享到");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (promo != null && !TextUtils.isEmpty(promo.shareBoxNote)) {
            TextView note = new TextView(context);
            note.setText(promo.shareBoxNote);
            root.addView(note);
        }
        CTShareUtil util = CTShareUtil.getInstance(context);
        // Buttons follow the order channels() returns: the default list when no mask is set,
        // otherwise the enum's declaration order.
        for (final CTShareType type : channels()) {
            // Channels tied to an app that is not installed are skipped; channels with no app of
            // their own always pass.
            if (!util.isShowShareBtWithShareType(type)) {
                continue;
            }
            Button button = new Button(context);
            button.setText(label(type));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means a listener that opens another dialog or
                    // activity starts with the share box already closed.
                    dialog.dismiss();
                    // The system chooser channel reports through the more listener and never
                    // reaches the item listener.
                    if (type == CTShareType.CTShareTypeOSMore) {
                        moreListener.onMoreButtonClicked();
                    } else {
                        itemListener.onItemButtonSelected(type);
                    }
                }
            });
            root.addView(button);
        }
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelListener.onCancelButtonClicked();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        dlg = dialog;
        dialog.show();
    }

    private static List<CTShareType> channels() {
        // Only an exact None value picks the defaults. Any other bits, even ones matching no
        // channel, build a filtered list, which can be empty and leave only Cancel.
        if (shareTypes == CTShareType.CTShareTypeNone.getValue()) {
            return CTShareModel.initDefaultChannelTypes();
        }
        List<CTShareType> list = new ArrayList<>();
        for (CTShareType type : CTShareType.values()) {
            // A type is kept when any of its bits is set in the mask. The Cancel types are dropped
            // because the dialog adds its own cancel button.
            if ((shareTypes & type.getValue()) != 0 && type != CTShareType.CTShareTypeCancel
                    && type != CTShareType.CTShareTypeCancelTotal) {
                list.add(type);
            }
        }
        return list;
    }

    private static String label(CTShareType type) {
        switch (type) {
            case CTShareTypeWeixinFriend:
                return "微信好友";
            case CTShareTypeWeixinCircle:
                return "朋友圈";
            case CTShareTypeSinaWeibo:
                return "微博";
            case CTShareTypeQQ:
                return "QQ";
            case CTShareTypeQQZone:
                return "QQ空间";
            case CTShareTypeSMS:
                return "短信";
            case CTShareTypeEmail:
                return "邮件";
            case CTShareTypeCopy:
                return "复制";
            case CTShareTypeOSMore:
                return "更多";
            case CTShareTypeIM:
                return "聊天";
            default:
                // Types without a fixed label fall back to the enum's own name.
                return type.getName();
        }
    }
}
