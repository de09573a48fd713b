/*
 * Draws the items of a WheelViewAdapter as a vertical wheel and turns touch into scrolling. Touch
 * events feed doScroll, which moves a pixel offset and shifts currentItem by whole item heights.
 * onDraw places the seven item slots around the centre from currentItem and that offset.
 * finishScrolling snaps the offset away and tells the listeners. The item height is measured once
 * from an adapter view and cached until the adapter changes.
 */
package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.fentero.datepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing five items of its adapter around the current one. Dragging moves it,
 * a flick moves it further, releasing snaps to the nearest item; a tap above or below steps to
 * that item. Scroll listeners hear the start and the end of each move.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int MIN_ITEM_HEIGHT_DP = 36;
    private static final float FLING_FACTOR = 0.15f;

    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int itemHeight;
    private int scrollingOffset;
    private boolean scrolling;
    private float lastY;
    private float downY;
    private VelocityTracker velocityTracker;
    /**
     * Only handed to the adapter as the parent of the item views it builds.
     */
    private final LinearLayout itemsParent;
    /**
     * Seven reused item views: slot i + 3 holds the item i places from the current one. The two
     * beyond the five visible ones show while the wheel sits between items.
     */
    private final View[] slots = new View[VISIBLE_ITEMS + 2];
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFF999999);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        // Zeroed so itemHeight() measures a view of the new adapter. The slots are cleared so no
        // view of the old adapter is handed back for reuse. currentItem is kept.
        itemHeight = 0;
        scrollingOffset = 0;
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out of range: wraps round on a cyclic wheel, else stops at the first or last item. */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // With 10 items, index -1 becomes 9 on a cyclic wheel and 0 otherwise; 12 becomes 2 or 9.
        currentItem = cyclic ? wrap(index, count) : Math.max(0, Math.min(index, count - 1));
        scrollingOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // The added count keeps negative indices in range: wrap(-1, 10) = 9. count must not be 0.
        return ((index % count) + count) % count;
    }

    private View itemView(int slot, int index) {
        View view = adapter.getItem(index, slots[slot], itemsParent);
        slots[slot] = view;
        return view;
    }

    private int itemHeight() {
        if (itemHeight == 0) {
            // At least 36 dp, which is 108 px at density 3.
            int min = (int) (MIN_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
            // Measures the current item's view, built in slot 0; onDraw rebinds that slot to its
            // own item anyway.
            View view = count() > 0 ? itemView(0, Math.min(currentItem, count() - 1)) : null;
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = Math.max(min, view.getMeasuredHeight());
            } else {
                // Not cached, so a later adapter or item view still gets measured.
                return min;
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five items tall, unless the parent fixes the height or caps it lower.
        int height = itemHeight() * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int h = itemHeight();
        int center = getHeight() / 2;
        int half = slots.length / 2;
        // The count > 0 test skips every item of an empty wheel, while the selection lines below
        // are still drawn.
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = itemView(i + half, index);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            canvas.save();
            // Example: view height 500 and h 100 put the current item's top at 200 and the one
            // before it at 100. An offset of 30 moves both 30 px down.
            canvas.translate(0, center - h / 2 + i * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the current item's band, 200 to 300 in that example.
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent have the touches of a disabled or empty wheel.
        if (!isEnabled() || count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking the gesture over.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag counts as scrolling only past a quarter item, 25 px when h is 100. lastY
                // stays at the down point until then, so the first doScroll includes the whole
                // distance dragged.
                if (!scrolling && Math.abs(event.getY() - downY) > itemHeight() / 4f) {
                    startScrolling();
                }
                if (scrolling) {
                    doScroll((int) (event.getY() - lastY));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, read before the tracker is recycled.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!scrolling && event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap is measured as its distance from the centre in items, rounded. With
                    // height 500 and h 100, a tap at y 420 gives round(1.7) = 2, and
                    // doScroll(-200) moves two items on. Taps within 50 px of the centre do
                    // nothing, and no listener is told.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    if (steps == 0) {
                        return true;
                    }
                    startScrolling();
                    doScroll(-steps * itemHeight());
                } else if (scrolling) {
                    // A fling of 2000 px/s adds 300 px, which is three items towards the first.
                    doScroll((int) (velocity * FLING_FACTOR));
                }
                // Returns at once after a cancel that never started scrolling.
                finishScrolling();
                return true;
            default:
                return true;
        }
    }

    private void startScrolling() {
        scrolling = true;
        // Iterates a copy, so a listener may add listeners while being told.
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    /** Moves by delta pixels (down = towards the first item); whole items change the current one. */
    private void doScroll(int delta) {
        int h = itemHeight();
        // count is above zero here because onTouchEvent returns early on an empty wheel; wrap
        // divides by it.
        int count = count();
        scrollingOffset += delta;
        // Integer division truncates toward zero: offset 250 with h 100 gives 2 steps and leaves
        // 50; offset -30 gives none.
        int steps = scrollingOffset / h;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = wrap(pos, count);
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= steps * h;
        // At the first item a downward offset is dropped, and at the last item an upward one, so
        // the wheel does not drag past its ends.
        if (!cyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        currentItem = pos;
        invalidate();
    }

    private void finishScrolling() {
        if (!scrolling) {
            return;
        }
        int h = itemHeight();
        // Past half an item, the wheel scrolls the rest of the way. With h 100, offset 70 becomes
        // doScroll(30), one item towards the first; -60 becomes doScroll(-40), one item on.
        // Smaller offsets fall back to the current item.
        if (Math.abs(scrollingOffset) > h / 2) {
            doScroll(scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset);
        }
        scrollingOffset = 0;
        scrolling = false;
        invalidate();
        // Told after the offset and the flag are reset, so getCurrentItem gives the item the wheel
        // settled on.
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
