/*
 * A centered confirmation dialog that shows a description with cancel and send buttons; send first
 * runs the stored click listener, if any, and both buttons then dismiss the dialog.
 */
package ctrip.android.imkit.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

public class ChatPreviewDialog extends Dialog {

    private View.OnClickListener onSendClickListener;

    public ChatPreviewDialog(Context context, String desc, View.OnClickListener onSendClickListener) {
        super(context, R.style.Theme_imagePreviewDialog);
        this.onSendClickListener = onSendClickListener;

        View view = getDialogView(context, desc);
        setContentView(view);
    }

    private View getDialogView(Context context, String desc) {
        View inConfirmDialogView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.chat_share_preview_dialog, null);
        // The content is fixed at 270 by 180 dp, converted to pixels, and centered in its frame
        // parent.
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 270), DensityUtils.dp2px(getContext(), 180));
        fp.gravity = Gravity.CENTER;
        inConfirmDialogView.setLayoutParams(fp);

        inConfirmDialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ((TextView) inConfirmDialogView.findViewById(R.id.desc)).setText(desc);

        inConfirmDialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set later through
                // setOnSendClickListener replaces the one given to the constructor; with a null
                // listener the button only closes the dialog.
                if (onSendClickListener != null)
                    onSendClickListener.onClick(view);
                dismiss();
            }
        });

        return inConfirmDialogView;
    }

    public void setOnSendClickListener(View.OnClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }
}
