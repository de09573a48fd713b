/*
 * A centered dialog that previews an image message's thumbnail with cancel and send buttons. Send
 * runs the caller's listener, then closes the dialog.
 */
package ctrip.android.imkit.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ImageLoaderManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.IMRoundAngleImageView;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ChatImagePreviewDialog extends Dialog {
    private View.OnClickListener onSendClickListener;

    public ChatImagePreviewDialog(Context context, IMMessage message, View.OnClickListener listener) {
        // The dialog view is built in the constructor, so the message must already be set and must
        // hold image content.
        super(context, R.style.Theme_imagePreviewDialog);
        onSendClickListener = listener;
        setContentView(getDialogView(context, message));
    }

    private View getDialogView(Context context, IMMessage message) {
        // Inflated from the application context, so the Activity theme does not style the dialog's
        // views.
        View mDialogView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.chat_image_preview_dialog, null);
        // The content is fixed at 270 by 180 dp, converted with the dialog's context.
        FrameLayout.LayoutParams showDialogParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 270),
                DensityUtils.dp2px(getContext(), 180)
        );
        showDialogParams.gravity = Gravity.CENTER;
        mDialogView.setLayoutParams(showDialogParams);
        mDialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set later through
                // setOnSendClickListener replaces the one given to the constructor.
                if (onSendClickListener != null) {
                    onSendClickListener.onClick(v);
                }
                dismiss();
            }
        });
        IMRoundAngleImageView mImageView = (IMRoundAngleImageView) mDialogView.findViewById(R.id.iv_preview);
        // The content is cast to IMImageMessage with no check, so other content types throw here.
        // The URL comes from the thumbnail path, thumbnail URL and sender jid.
        ImageLoaderManager.instance().displayImage(Utils.getImageMessageUrl(((IMImageMessage) message.getContent()).getThumbPath(), ((IMImageMessage) message.getContent()).getThumbUrl(), message.getSenderJId()), mImageView);
        return mDialogView;
    }

    public void setOnSendClickListener(View.OnClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }
}
