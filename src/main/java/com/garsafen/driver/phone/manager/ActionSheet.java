/*
 * The whole view is built in code from the Bundle that Builder fills, and the framework retains
 * arguments across fragment re-creation. The listener, however, lives only in a field set by
 * Builder.show, so a re-created sheet has none and the null checks skip its callbacks. isCancel
 * starts true and flips only when a menu button is tapped. That lets onDismiss tell a menu choice
 * from the cancel button, an outside tap or a back press.
 */
package com.garsafen.driver.phone.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet of buttons under a description, with a cancel button last. A tap on a button
 * reports its index and closes the sheet; closing it any way reports onDismiss.
 */
public class ActionSheet extends DialogFragment {
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_TITLES = "titles";
    private static final String ARG_OUTSIDE = "cancelable_outside";
    private ActionSheetListener listener;
    /**
     * Any dismissal that did not come from a menu button keeps this true and is reported as a
     * cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        // 14 dp converted to pixels: on a screen of density 3 this gives 42 px of padding on every
        // side.
        int pad = (int) (14 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the 1 px top margin of each button and so draws the divider
        // lines between them.
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        String description = args.getString(ARG_DESCRIPTION);
        // Without setDescription no text row is added, and the first button sits at the top.
        if (description != null) {
            TextView tv = new TextView(context);
            tv.setText(description);
            tv.setTextColor(Color.GRAY);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            root.addView(tv);
        }
        String[] titles = args.getStringArray(ARG_TITLES);
        // titles is null when setMenuTitles was never called, leaving only the cancel button.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // Copying i into a final local gives each click listener its own index. With
                // titles {"A","B"}, tapping "B" reports index 1.
                final int index = i;
                root.addView(button(context, titles[i], Color.parseColor("#1E88E5"), pad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss, because dismiss leads to onDismiss, which must
                        // already see false.
                        isCancel = false;
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        dismiss();
                    }
                }));
            }
        }
        // The cancel button only dismisses and leaves isCancel true. Its text comes from the
        // Builder, which defaults it to the platform's cancel string.
        root.addView(button(context, args.getString(ARG_CANCEL_TITLE), Color.RED, pad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // getBoolean returns false when the flag was never set, so outside taps close the sheet
        // only if the builder enabled it.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_OUTSIDE));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity with full width and content height makes the dialog sit across the bottom
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView button(Context context, String text, int color, int pad, View.OnClickListener l) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is 1 raw pixel, not dp, so the divider stays one pixel thick at any density.
        lp.topMargin = 1;
        tv.setLayoutParams(lp);
        tv.setOnClickListener(l);
        return tv;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment's own dismissal finishes before the listener is told.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Settings gather in one Bundle that becomes the sheet's arguments. The listener is kept
     * apart, because a listener cannot be stored in a Bundle.
     */
    public static class Builder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private ActionSheetListener listener;

        Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            // The cancel title is filled in at construction, so ARG_CANCEL_TITLE is never missing
            // even when setCancelButtonTitle is not called.
            args.putString(ARG_CANCEL_TITLE, context.getString(android.R.string.cancel));
        }

        public Builder setDescription(String description) {
            args.putString(ARG_DESCRIPTION, description);
            return this;
        }

        public Builder setCancelButtonTitle(String title) {
            args.putString(ARG_CANCEL_TITLE, title);
            return this;
        }

        public Builder setMenuTitles(String... titles) {
            args.putStringArray(ARG_TITLES, titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean(ARG_OUTSIDE, cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            // The listener must be set before show, so it is in place when the dialog is created
            // and dismissed.
            sheet.listener = listener;
            // The sheet is added under the fixed tag "actionSheet" through a fragment transaction
            // on the given manager.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
