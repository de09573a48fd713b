/*
 * Presents a modal prompt, built from the dialog_for_pwd layout and filled with the permission tip
 * text, that the user can leave only through its two buttons. Cancelling and outside taps are
 * disabled, and initial back key events are consumed. Neither button dismisses the dialog; each
 * one only forwards to the OnClickListener, so the listener has to close it. The listener is
 * looked up at click time, so it may be set after construction.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garsafen.driver.R;

public class PermissionDialog extends Dialog {

    OnClickListener onClickListener;

    public PermissionDialog(Context context) {
        super(context);
        init(context);
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected PermissionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(final Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the next call, neither the back key nor a touch outside the window can
        // cancel the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back key events whose repeat count is zero; repeated key events return
                // false and fall through to the dialog's default handling, which cannot cancel it
                // because cancelable is false.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getRepeatCount() == 0)) {
                    return true;
                }
                return false;
            }
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_for_pwd, null);
        TextView bt_ok = (TextView) rootView.findViewById(R.id.bt_ok);
        TextView bt_cancel = (TextView) rootView.findViewById(R.id.bt_cancel);
        TextView tv_message = (TextView) rootView.findViewById(R.id.tv_message);
        tv_message.setText(R.string.pression_tips);
        // Left-aligns the tip text, overriding whatever gravity the layout gives the message view.
        tv_message.setGravity(Gravity.LEFT);
        bt_ok.setText(R.string.bt_ok);
        bt_cancel.setText(R.string.cancel);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnOkClick();
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnCancleClick();
                }
            }
        });

        setContentView(rootView);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        public void OnOkClick();

        public void OnCancleClick();
    }

}
