/*
 * Supplies a SwipeMenuListView in place of LJListView's list, giving each row a two-item swipe
 * menu whose titles come from string resources. Taps on those items reach the listener set through
 * setOnMenuItemClickListener.
 */
package com.garsafen.driver.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garsafen.driver.R;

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
    protected ListView createListView(final Context context) {
        SwipeMenuListView list = new SwipeMenuListView(context);
        // Each row's menu: index 0 only closes it, index 1 deletes.
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem cancel = new SwipeMenuItem(context);
                cancel.setTitle(context.getString(R.string.cancel));
                menu.addMenuItem(cancel);
                SwipeMenuItem delete = new SwipeMenuItem(context);
                delete.setTitle(context.getString(R.string.bt_delete));
                // Only the delete item gets a background colour; the cancel item keeps the library
                // default.
                delete.setBackgroundColor(Color.RED);
                menu.addMenuItem(delete);
            }
        });
        return list;
    }

    /**
     * The cast throws ClassCastException unless mListView holds a SwipeMenuListView.
     */
    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        ((SwipeMenuListView) mListView).setOnMenuItemClickListener(listener);
    }
}
