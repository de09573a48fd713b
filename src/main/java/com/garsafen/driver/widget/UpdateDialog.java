/*
 * Dialog subclass whose three constructors each call initDialog after the matching Dialog
 * constructor; initDialog is empty, so no layout or window setup is applied.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    /**
     * Setup shared by every constructor.
     */
    private void initDialog(Context context){

    }
}
