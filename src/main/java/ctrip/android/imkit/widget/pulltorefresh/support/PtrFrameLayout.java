/*
 * A ViewGroup that puts a text header above one content view and moves both down by offset pixels
 * as the user pulls. dispatchTouchEvent watches each gesture. Once the content is at rest, the
 * handler allows it and the finger moves down past the touch slop, it takes the gesture from the
 * children and turns finger movement into offset. On release at or beyond the header's height,
 * startRefresh keeps the header open and tells the handler. Otherwise animateTo slides the content
 * back to zero. refreshComplete closes the header again, and onLayout places both views from
 * offset.
 */
package ctrip.android.imkit.widget.pulltorefresh.support;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.imkit.R;

/**
 * Pull-to-refresh frame around one content view. Pulling the content down uncovers a header;
 * releasing it past the header's height starts a refresh, which the handler is told of and which
 * lasts until refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    public interface PtrHandler {
        /** Whether a pull may start now, e.g. the content is scrolled to its top. */
        boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

        void onRefreshBegin(PtrFrameLayout frame);
    }

    /**
     * Finger travel is divided by this. An 85 px pull moves the content 50 px, so a 100 px header
     * needs about 170 px of travel before a release refreshes.
     */
    private static final float RESISTANCE = 1.7f;

    private final TextView headerView;
    private View contentView;
    private PtrHandler handler;
    private final int touchSlop;
    private boolean disableWhenHorizontalMove;
    private boolean refreshing;
    /**
     * How far the content is pushed down, in pixels; setOffset never lets it drop below zero.
     */
    private int offset;
    private ValueAnimator animator;
    private float downX, downY, lastY;
    private boolean dragging, horizontalMoved;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(0xFF666666);
        headerView.setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        headerView.setText(R.string.imkit_ptr_pull);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is always child 0, added in the constructor, so the first inflated child is
        // index 1. Only that one child is treated as the content.
        contentView = getChildCount() > 1 ? getChildAt(1) : null;
    }

    public View getContentView() {
        return contentView;
    }

    public void setPtrListener(PtrHandler handler) {
        this.handler = handler;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh without a pull; atOnce skips the header's slide-in. */
    public void autoRefresh(boolean atOnce) {
        if (refreshing) {
            return;
        }
        // autoRefresh(true) jumps straight to the open header, autoRefresh(false) slides it in. A
        // call made while refreshing is ignored.
        startRefresh(!atOnce);
    }

    public void refreshComplete() {
        refreshing = false;
        headerView.setText(R.string.imkit_ptr_pull);
        // While a finger is still pulling, the content is left where it is; the release then
        // decides between a new refresh and sliding back.
        if (!dragging) {
            animateTo(0);
        }
    }

    private void startRefresh(boolean smooth) {
        refreshing = true;
        headerView.setText(R.string.imkit_ptr_refreshing);
        // Before the first measure this is 0. onLayout then corrects the offset once the header
        // has a height.
        int target = headerView.getMeasuredHeight();
        if (smooth) {
            animateTo(target);
        } else {
            setOffset(target);
        }
        if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    private void animateTo(int target) {
        // Only one animation may drive offset, so a running one is cancelled before a new one
        // starts from the current offset.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        // Clamping at zero stops a pull back upward from moving the content above its resting
        // place.
        offset = Math.max(0, value);
        if (!refreshing) {
            // The text only changes while no refresh is running. It says "release" only while a
            // finger is down and the pull has reached the header's full height.
            headerView.setText(offset >= headerView.getMeasuredHeight() && dragging
                    ? R.string.imkit_ptr_release : R.string.imkit_ptr_pull);
        }
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without content, a handler or while disabled, touches pass through untouched and no pull
        // can start.
        if (contentView == null || handler == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                dragging = false;
                horizontalMoved = false;
                // The down event still reaches the children, but true is returned regardless. The
                // frame then receives the rest of the gesture even when no child wants it, so it
                // can still start a pull.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = Math.abs(x - downX);
                    // Only with the horizontal option on: once the finger has moved sideways
                    // beyond the slop and more sideways than down, the rest of this gesture can
                    // never become a pull.
                    if (disableWhenHorizontalMove && !horizontalMoved && dx > touchSlop && dx > Math.abs(y - downY)) {
                        horizontalMoved = true;
                    }
                    // A pull starts only from rest (offset 0, no refresh running), only downward
                    // past the slop, and only if the handler agrees; PtrDefaultListener agrees
                    // when the content cannot scroll further up.
                    if (!horizontalMoved && !refreshing && offset == 0 && y - downY > touchSlop
                            && handler.checkCanDoRefresh(this, contentView, headerView)) {
                        dragging = true;
                        lastY = y;
                        if (animator != null) {
                            animator.cancel();
                        }
                        // the children lose this gesture: no click or scroll follows
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // A copy of this move turned into a cancel ends the children's part of the
                        // gesture; it is recycled straight after since it was obtained here.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    // Each move adds its own delta divided by RESISTANCE, truncated to whole
                    // pixels. A 10 px move adds 5 px.
                    setOffset(offset + (int) ((y - lastY) / RESISTANCE));
                    lastY = y;
                    return true;
                }
                // lastY keeps following the finger before a pull too, so the first delta after a
                // pull starts is measured from that point.
                lastY = y;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release at or beyond the header's full height refreshes with the header
                    // sliding to open; a shorter pull slides back to zero.
                    if (offset >= headerView.getMeasuredHeight()) {
                        startRefresh(true);
                    } else {
                        animateTo(0);
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // The header is measured with an unspecified height, so it gets its own fixed height.
            // The content gets the frame's height less padding, according to its layout params.
            int height = child == headerView ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While a refresh is running and nothing else moves the content, the offset is held at the
        // header's current height.
        if (refreshing && !dragging && (animator == null || !animator.isRunning())) {
            // a refresh started before the header was measured
            offset = headerView.getMeasuredHeight();
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        // The header's bottom edge meets the content's top, so at offset 0 the header sits
        // entirely above the padded top.
        headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
    }
}
