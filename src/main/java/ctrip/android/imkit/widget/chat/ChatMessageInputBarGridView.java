/*
 * View group that places its non-gone children in a grid of equal cells, filling left to right and
 * then top to bottom. The number of columns is the parent width divided by the cell size.
 * onMeasure and onLayout both count columns with the same helper, so the height that is measured
 * matches the rows that are laid out. Children marked GONE are skipped and leave no gap.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The "more" panel of the chat input bar: buttons laid out in rows of fixed-size cells.
 */
public class ChatMessageInputBarGridView extends ViewGroup {
    private int cellWidth = 1;
    private int cellHeight = 1;

    public ChatMessageInputBarGridView(Context context) {
        super(context);
    }

    public ChatMessageInputBarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCellWidth(int cellWidth) {
        // The value is kept at least 1 so that columns() never divides by zero.
        this.cellWidth = Math.max(cellWidth, 1);
        requestLayout();
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = Math.max(cellHeight, 1);
        requestLayout();
    }

    /** Adds a button under the given id, so clicks can tell the buttons apart. */
    public void addView(int id, View child) {
        child.setId(id);
        addView(child);
    }

    /**
     * There is at least one column even when the width is smaller than one cell. For example, a
     * width of 1080 with cellWidth 270 gives 4 columns.
     */
    private int columns(int width) {
        return Math.max(1, width / cellWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each child is measured to exactly one cell, whatever size it asks for.
        int childW = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childW, childH);
                visible++;
            }
        }
        int columns = columns(width);
        // This is a ceiling division. With 6 visible children and 4 columns it gives (6+3)/4 = 2
        // rows, and the height before resolveSize is 2*cellHeight.
        int rows = (visible + columns - 1) / columns;
        setMeasuredDimension(width, resolveSize(rows * cellHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only visible children advance index. With 4 columns, index 5 lands at column 1, row
            // 1, so left is 270 and top is cellHeight when cellWidth is 270.
            int left = (index % columns) * cellWidth;
            int top = (index / columns) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
            index++;
        }
    }
}
