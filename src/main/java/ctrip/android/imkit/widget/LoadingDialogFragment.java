package ctrip.android.imkit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.R;

/**
 * Full-screen loading dialog; the tip text view shows only when isShowTip is set.
 */
public class LoadingDialogFragment extends Dialog {

    private View mRootView;
    private boolean isShowTip = false;

    public LoadingDialogFragment(Context context) {
        super(context, R.style.Theme_LoadingDialog);
        init(null);
    }

    public LoadingDialogFragment(Context context, boolean isShowTip, String tip) {
        super(context, R.style.Theme_LoadingDialog);
        this.isShowTip = isShowTip;
        init(tip);
    }

    private void init(String tip) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_list_loading, null);
        // Without isShowTip the tip is never shown, even when a tip string is given.
        if (isShowTip) {
            mRootView.findViewById(R.id.tip).setVisibility(View.VISIBLE);
            // A null or empty tip keeps the layout's own text.
            if (!TextUtils.isEmpty(tip)) {
                ((TextView) mRootView.findViewById(R.id.tip)).setText(tip);
            }
        }
        setContentView(mRootView);
    }

    /**
     * Shows only when the context is an Activity; otherwise the call does nothing. Any exception
     * from show or dismiss is printed, not thrown. Returns the dialog, which is made here when none
     * is given, so that the caller can hide it later.
     */
    public static LoadingDialogFragment refreshDialog(Context curActivity, LoadingDialogFragment mWaittingDialog, boolean visibility) {
        try {
            if (visibility) {
                if (curActivity != null && curActivity instanceof Activity) {
                    if (mWaittingDialog == null) {
                        mWaittingDialog = new LoadingDialogFragment(curActivity);
                        mWaittingDialog.setCancelable(true);
                    }
                    mWaittingDialog.show();
                }
            } else {
                if (mWaittingDialog != null) {
                    mWaittingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mWaittingDialog;
    }
}
