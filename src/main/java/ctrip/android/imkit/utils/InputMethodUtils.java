/*
 * Hides or shows the soft keyboard for a given view through the system input method service; both
 * methods do nothing for a null view or a view without a context.
 */
package ctrip.android.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    public static void hideSoftKeyboard(final View view) {
        if(view != null) {
            final Context context = view.getContext();
            if(context != null) {
                if(context instanceof Activity) {
                    // When the hosting activity's soft input mode is exactly
                    // SOFT_INPUT_STATE_HIDDEN, the keyboard is taken as closed and nothing is
                    // done; a mode combined with other flags does not match.
                    if(((Activity) context).getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                        return;
                    }
                }
                final InputMethodManager mInputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The hide request is handed to ThreadUtils.runOnUiThread, so it may run after
                // this method returns; showSoftKeyboard instead asks at once with no flags.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
            }
        }
    }

    public static void showSoftKeyboard(final View view) {
        if(view != null) {
            Context context = view.getContext();
            if(context != null) {
                InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(view, 0);
            }
        }
    }
}
