/*
 * Shows a centered loading popup built from R.layout.dialog, with an optional title. The
 * constructor builds the popup, and showDialog displays it over the activity's window. The back
 * key or hideDialog dismisses it; hideDialog also drops the popup so the next show builds a fresh
 * one. pendingTitle carries a requested title into createDialog when the popup has to be rebuilt.
 * showDialog and hideDialog catch and print exceptions instead of throwing.
 */
package com.garsafen.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsafen.driver.R;

public class LoadingUtil {
    private Context mContext;
    private TextView tv_title;
    private String pendingTitle;
    private View view;
    private PopupWindow dg;

    public LoadingUtil(Context mContext) {
        super();
        this.mContext = mContext;
        createDialog();
    }

    public void showDialog() {
        try {
            if (dg != null) {
                dg.showAtLocation(anchorView(), Gravity.CENTER, 0, 0);
            } else {
                createDialog();
                dg.showAtLocation(anchorView(), Gravity.CENTER, 0, 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String title) {
        try {
            // The title is stored first so that createDialog applies it if the popup must be
            // rebuilt. On that path it stays set until hideDialog clears it, so every rebuild
            // before then shows it again.
            pendingTitle = title;
            if (dg != null && tv_title != null) {
                tv_title.setText(title);
                dg.showAtLocation(anchorView(), Gravity.CENTER, 0, 0);
                pendingTitle = null;
            } else {
                createDialog();
                dg.showAtLocation(anchorView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without an Activity context, the root of the inflated view serves as the anchor.
     */
    private View anchorView() {
        if (mContext instanceof Activity) {
            return ((Activity) mContext).getWindow().getDecorView();
        }
        return view.getRootView();
    }

    private void createDialog() {

        try {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dialog, null);
            tv_title = ((TextView) view.findViewById(R.id.tv_title));
            if (pendingTitle != null) {
                tv_title.setText(pendingTitle);
            }
            // An existing popup is kept; a new one is created around the freshly inflated view
            // only when none exists.
            if (dg == null) {
                dg = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            dg.setFocusable(true);
            dg.setOutsideTouchable(false);
            dg.setFocusable(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (dg != null) {
                            dg.dismiss();
                        }
                    }

                    // Returning false lets the back key event continue to other handlers after the
                    // dismiss.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        try {
            // The popup is discarded only if it is showing. One already closed by the back key
            // stays in dg and is reused by the next showDialog.
            if (dg != null && dg.isShowing()) {
                dg.dismiss();
                dg = null;
            }
            if (pendingTitle != null) {
                pendingTitle = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
