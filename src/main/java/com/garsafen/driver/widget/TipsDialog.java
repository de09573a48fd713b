/*
 * Generic confirm dialog with a frame for caller-supplied content above OK and cancel buttons.
 * Each button forwards to OnBottonClickListener if one is set. Neither button dismisses the
 * dialog, so the listener has to do that. The window width is fixed at nine tenths of the display
 * width.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garsafen.driver.R;

public class TipsDialog extends Dialog {
    private TextView bt_ok;
    private TextView bt_cancle;
    private FrameLayout view_contant;
    /**
     * Holds the last view passed to addChildView.
     */
    private View childView;

    OnBottonClickListener onBottonClickListener;

    public TipsDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected TipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }


    private void initDialog(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        view_contant = (FrameLayout) rootView.findViewById(R.id.view_contant);
        bt_ok = (TextView) rootView.findViewById(R.id.bt_ok);
        bt_cancle = (TextView) rootView.findViewById(R.id.bt_cancle);

        // The listener is read at tap time, so it can be set or replaced after the dialog is
        // shown.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBottonClickListener!=null){
                    onBottonClickListener.OnOkClick();
                }
            }
        });
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBottonClickListener!=null){
                    onBottonClickListener.OnCancelClick();
                }
            }
        });
        setContentView(rootView);

        // Width is applied through the window attributes after setContentView. Multiplying before
        // dividing keeps integer precision: a 1080-pixel display gives 972.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (display.getWidth()) * 9 / 10 ;
        getWindow().setAttributes(lp);

    }

    public void setOkButtonText(int resourceId){
        bt_ok.setText(resourceId);
    }

    public void setOkButtonText(String text){
        bt_ok.setText(text);
    }

    public void setCancelButtonText(int resourceId){
        bt_cancle.setText(resourceId);
    }
    public void setCancelButtonText(String text){
        bt_cancle.setText(text);
    }

    public void setOnBottonClickListener(OnBottonClickListener onBottonClickListener){
        this.onBottonClickListener = onBottonClickListener;

    }

    /**
     * Appends to the frame, so repeated calls stack views, and only the newest is kept in
     * childView.
     */
    public void addChildView(View childView){
        this.childView = childView;
        view_contant.addView(childView);
    }


    /**
     * These fire only for button taps; closing by back press or cancel calls neither.
     */
    public interface OnBottonClickListener{
        void OnOkClick();
        void OnCancelClick();
    }


}
