/*
 * Builds and shows a two-button AlertDialog and returns it, so the caller can keep it or dismiss
 * it.
 */
package ctrip.android.imkit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {

    /**
     * A notice with two buttons, left then right; a tap closes the dialog and runs that button's
     * listener, if any.
     */
    public static AlertDialog showNoticeDialog(Context context, String message, String leftText, String rightText,
                                               final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        // Final so the button callbacks can pass the dialog's own Button view to the
        // View.OnClickListener.
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
        // Left maps to BUTTON_NEGATIVE and right to BUTTON_POSITIVE; AlertDialog dismisses itself
        // after either tap, whether or not a listener is set.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, leftText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (leftListener != null) {
                    // which is the BUTTON_* constant of the tapped button, so getButton returns
                    // that button as the View argument.
                    leftListener.onClick(dialog.getButton(which));
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (rightListener != null) {
                    rightListener.onClick(dialog.getButton(which));
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
