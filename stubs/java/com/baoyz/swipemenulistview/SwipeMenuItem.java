// Small replacement for SwipeMenuListView (com.baoyz.swipemenulistview): one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {
    private final Context context;
    private String title;
    private int titleColor = Color.WHITE;
    private int backgroundColor = Color.GRAY;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Background is a colour int here; the library's setBackground takes a Drawable or resource id
     * instead.
     */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Width in pixels; 0 wraps the title. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
