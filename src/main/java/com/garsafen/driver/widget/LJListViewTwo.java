package com.garsafen.driver.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the account statement and bill history screens; same as LJListView.
 */
public class LJListViewTwo extends LJListView {

    public LJListViewTwo(Context context) {
        super(context);
    }

    public LJListViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
