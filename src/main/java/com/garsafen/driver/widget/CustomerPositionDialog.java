package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garsafen.driver.R;

/**
 * Tells the driver that the passenger's position is no longer shared. It can only be closed with
 * its OK button, which also reports OnOkClickListener.
 */
public class CustomerPositionDialog extends Dialog {
    private OnOkClickListener onOkClickListener;

    public CustomerPositionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_customer_position);
        setCancelable(false);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick();
                }
            }
        });
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
