/*
 * Builds two-button AlertDialogs from an ImkitDialogModel and shows them inside a DialogFragment.
 * The fragment forwards button clicks to the handler together with the model's tag, and forwards
 * cancels to the cancel listener. The model and callbacks live only in fragment fields, not in
 * arguments.
 */
package ctrip.android.imkit.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows two-button dialogs as dialog fragments and hands the clicks, with the model's tag, to a
 * handler.
 */
public class IMKitDialogManager {

    public static void showDialogFragment(FragmentManager fm, ImkitDialogModel model,
                                          IMKitHandleInfoDialogEvent handler, DialogInterface.OnCancelListener cancelListener) {
        // If the fragment manager or the model is null, nothing is shown and no callback is ever
        // made.
        if (fm == null || model == null) {
            return;
        }
        IMKitDialogFragment fragment = new IMKitDialogFragment();
        fragment.model = model;
        fragment.handler = handler;
        fragment.cancelListener = cancelListener;
        // setCancelable(false) makes the dialog ignore both the back key and outside touches,
        // whatever spaceable is set to.
        fragment.setCancelable(model.backable);
        // The model's tag names the fragment and is also the value passed to the handler.
        fragment.show(fm, model.tag);
    }

    public static class IMKitDialogFragment extends DialogFragment {
        private ImkitDialogModel model;
        private IMKitHandleInfoDialogEvent handler;
        private DialogInterface.OnCancelListener cancelListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (model == null) {
                // Recreated by the system without its model and callbacks: closes unshown.
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(model.dialogContext);
            builder.setPositiveButton(model.postiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null) {
                        handler.onPositiveBtnClick(model.tag);
                    }
                }
            });
            // When negativeText is null only the positive button is added.
            if (model.negativeText != null) {
                builder.setNegativeButton(model.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler != null) {
                            handler.onNegtiveBtnClick(model.tag);
                        }
                    }
                });
            }
            AlertDialog dialog = builder.create();
            // Touching outside the dialog counts as a cancel only when the dialog is also
            // cancelable.
            dialog.setCanceledOnTouchOutside(model.spaceable);
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // This runs for the back key or an outside touch, not for button presses, so the
            // cancel listener never sees button clicks.
            super.onCancel(dialog);
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            }
        }
    }
}
