/*
 * A ViewPager whose swiping can be switched off with setScrollable(false). When off, it neither
 * intercepts nor handles touches, so the child under the finger keeps the whole gesture. Every
 * lift or cancel of a gesture asks EmoPopupManager to dismiss its popup window and turns paging
 * back on.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging can be locked while an emoji preview is held. Lifting the finger closes
 * the preview and unlocks paging again.
 */
public class EmotionViewPager extends ViewPager {

    private boolean scrollable = true;

    public EmotionViewPager(Context context) {
        super(context);
    }

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            EmoPopupManager.instance().dismissPopWindow();
            // The lifting event is still dispatched with paging in its current state; scrollable
            // is only reset after that, so the next gesture can page again.
            boolean handled = super.dispatchTouchEvent(ev);
            scrollable = true;
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked this never intercepts, so the grid below keeps getting the move events.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
