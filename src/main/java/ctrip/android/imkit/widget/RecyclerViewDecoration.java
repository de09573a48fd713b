/*
 * Item decoration that reserves a gap of size pixels under each row except the last and paints
 * that gap in one colour. The gap comes from getItemOffsets and the painting from onDraw; both use
 * the same last-row test.
 */
package ctrip.android.imkit.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of a given height (px) and colour under every row of a vertical list but the last.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private int size;
    private final Paint paint = new Paint();

    public RecyclerViewDecoration() {
        // The default colour is fully transparent, so dividers stay invisible until setColor is
        // called.
        paint.setColor(0x00000000);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With size 2 and 5 items, position 4 gets a 0 bottom offset and positions 0 to 3 get 2px
        // each.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With the default size of 0 there is no gap, so there is nothing to paint.
        if (size <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // The divider starts below the child plus its bottom margin, which is where the
            // reserved gap begins, and it spans the parent's padded width.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
