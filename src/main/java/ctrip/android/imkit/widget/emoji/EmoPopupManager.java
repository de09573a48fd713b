/*
 * Shows one preview popup at a time above a long-pressed emoji, either a text emoji or a GIF. A
 * single instance, created on first use, keeps the current popup and the pressed view. Every show
 * first dismisses the previous popup, and dismissal also clears the pressed view's selected state.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.view.gif.GifImageView;

public class EmoPopupManager {

    private static EmoPopupManager instance;
    private PopupWindow popupWindow;
    private LinearLayout popupWindowView;
    private View currentPressedView;

    private EmoPopupManager() {

    }

    public static EmoPopupManager instance() {
        if (instance == null)
            instance = new EmoPopupManager();
        return instance;
    }

    public void showClassicEmojiPop(View parentView, final ClassicEmojiItemInfo emojiInfo) {
        // Dismissal runs before the input checks, so even a rejected call closes the old popup.
        dismissPopWindow();
        if (parentView == null || parentView.getContext() == null || emojiInfo == null)
            return;
        currentPressedView = parentView;
        popupWindowView = (LinearLayout) View.inflate(parentView.getContext(), R.layout.imkit_emoji_pop_classic, null);
        TextView emojiView = (TextView) popupWindowView.findViewById(R.id.tv_classic_emoji_pop);
        emojiView.setText(emojiInfo.getValue());
        // UNSPECIFIED lets the layout take its natural size, which then sets the size of the
        // window.
        popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        // Touches outside are reported to the popup, and it takes no focus from the window
        // underneath.
        popupWindow.setFocusable(false);

        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        // The popup is centred over the pressed view and raised 30 px above its top: for a 100 px
        // view at x = 200 and a 60 px popup, x = (100 - 60) / 2 + 200 = 220, and y = top - popup
        // height - 30.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, ((parentView.getWidth() - popupWindow.getWidth()) / 2 + location[0]), location[1] - popupWindow.getHeight() - 30);

    }

    /**
     * Returns false, with nothing shown, when an argument is missing or the layout lacks the GIF
     * view; returns true once the popup is shown.
     */
    public boolean showGifEmotionPop(View parentView, final GifEmotionItemInfo emotionInfo) {
        dismissPopWindow();
        if (parentView == null || parentView.getContext() == null || emotionInfo == null) {
            return false;
        }
        popupWindowView = (LinearLayout) View.inflate(parentView.getContext(), R.layout.imkit_emoji_pop_gif, null);
        GifImageView imageView = (GifImageView) popupWindowView.findViewById(R.id.iv_emoji_gif_pop);
        if (imageView == null) {
            return false;
        }
        // The GIF is handed to IMFileDownloader for this view before the popup is measured.
        IMFileDownloader.getInstance().loadEmotionGif(imageView, emotionInfo);

        currentPressedView = parentView;
        popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, ((parentView.getWidth() - popupWindow.getWidth()) / 2 + location[0]), location[1] - popupWindow.getHeight() - 30);
        return true;
    }


    public void dismissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // The pressed view is cleared even when the popup was not showing, so the view selected on
        // long press loses its highlight whenever this runs.
        if (instance().currentPressedView != null) {
            instance().currentPressedView.setSelected(false);
            instance().currentPressedView = null;
        }
    }
}
