/*
 * Shows a title-less confirmation dialog, inflated from dialog_new_order, whose text is set
 * through setInfo and whose confirm button notifies an optional OnOkClickListener before closing.
 * Every constructor funnels into initDialog, which wires both buttons and sizes the window to
 * eight ninths of the display width. The listener can be set or replaced at any time before the
 * confirm tap, because it is read only when the button is pressed.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garsafen.driver.R;

public class NewOrderDialog extends Dialog {

    /**
     * Read only when the confirm button is tapped; null just skips the callback.
     */
    OnOkClickListener onOkClickListener;
    private TextView info;
    private TextView bt_update_ok;
    private TextView bt_update_cancle;

    public NewOrderDialog(@NonNull Context context) {
        super(context);
        initDialog(context);
    }

    public NewOrderDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context,themeResId);
        initDialog(context);
    }

    protected NewOrderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_order, null);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        info = (TextView) view.findViewById(R.id.tv_version_info);
        bt_update_ok = (TextView) view.findViewById(R.id.bt_update_ok);
        bt_update_cancle = (TextView) view.findViewById(R.id.bt_update_cancle);


        bt_update_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick();
                }
                // Runs after the callback whether or not a listener is set, so the dialog always
                // closes on confirm.
                dismiss();
            }
        });

        bt_update_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplication happens before integer division, so a 1080 px wide display gives 8640 / 9
        // = 960 px.
        lp.width = display.getWidth() * 8 / 9;
        getWindow().setAttributes(lp);
    }


    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void setInfo(String info) {
        this.info.setText(info);
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
