package com.garsafen.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * LJListView over a SwipeMenuListView, so rows can also open a swipe menu.
 */
public class LJListViewSwipe extends LJListView {

    public LJListViewSwipe(Context context) {
        super(context);
    }

    public LJListViewSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createListView(Context context) {
        return new SwipeMenuListView(context);
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        ((SwipeMenuListView) mListView).setOnMenuItemClickListener(listener);
    }
}
