/*
 * Lays out two children: the first (the actions) is pinned to the right edge at its measured
 * width, and the second (the surface) is full width and shifted left by surfaceLeft. A
 * ViewDragHelper drags the surface horizontally between minus the actions' width and zero, records
 * its left in surfaceLeft, and on release settles it open or closed. open and close move the
 * surface either smoothly, through the helper's settling driven by computeScroll, or at once
 * through requestLayout. They then tell the listener straight away, before any animation ends.
 * Touch events go to the helper only while swipe is enabled.
 */
package ctrip.android.imkit.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that slides its surface (second child) to the left to uncover the actions (first child)
 * lying at its right edge.
 */
public class SwipeLayout extends FrameLayout {

    interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /**
     * Current left of the surface, between -getDragRange() and 0; onLayout places the surface from
     * it, so the position holds across relayouts.
     */
    private int surfaceLeft;
    private SwipeListener swipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed; with fewer than two children getSurfaceView is
                // null, so nothing is captured.
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragRange();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the surface in [-range, 0]. With actions 200 px wide, a drag to -260 stops
                // at -200 and a drag to 30 stops at 0, so the surface only moves left.
                return Math.max(-getDragRange(), Math.min(0, left));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // onLayout, isOpen and the release decision all read this value.
                surfaceLeft = left;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    // Once a drag starts, the parent (such as a scrolling list) may no longer take
                    // over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and a rightward one closes; with no velocity the row
                // opens past half the range. With range 200, left -120 opens and -80 closes.
                boolean open = xvel < 0 || (xvel == 0 && surfaceLeft < -getDragRange() / 2);
                if (open) {
                    open(true);
                } else {
                    close(true);
                }
            }
        });
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    /** Open or partly open. */
    boolean isOpen() {
        // Any nonzero left counts, so a row still sliding is reported as open.
        return surfaceLeft != 0;
    }

    public void open(boolean smooth) {
        moveSurface(-getDragRange(), smooth);
        if (swipeListener != null) {
            // Called as soon as the move starts, even when it is animated.
            swipeListener.onOpen(this);
        }
    }

    public void close(boolean smooth) {
        moveSurface(0, smooth);
        if (swipeListener != null) {
            swipeListener.onClose(this);
        }
    }

    private void moveSurface(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo returns true when there is distance to animate; computeScroll then
        // advances the settling frame by frame.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // The else branch covers both a non-smooth move and a surface already at its target.
            // It stops any drag or settle, stores the left, and lets onLayout place the surface
            // there.
            dragHelper.abort();
            surfaceLeft = left;
            requestLayout();
        }
    }

    private View getSurfaceView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getDragRange() {
        // Width of the actions child, or 0 with fewer than two children, which also blocks any
        // drag.
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();
        if (getChildCount() < 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        View bottom = getChildAt(0);
        // Right-aligned actions, as wide as they measured, sit under the surface's right edge.
        bottom.layout(width - bottom.getMeasuredWidth(), 0, width, height);
        getChildAt(1).layout(surfaceLeft, 0, surfaceLeft + width, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so this layout keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps invalidating until the settle animation reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
