// Small replacement for the calendar library's week pager (com.ctrip.mycalendar).
package com.ctrip.mycalendar.calendar.fragment.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ctrip.mycalendar.calendar.abs.RefreshListener;

/** A ViewPager that asks its listener to refresh whenever it is shown again. */
public class HasTwoAdapterViewpager extends ViewPager {
    private RefreshListener listener;

    public HasTwoAdapterViewpager(Context context) {
        super(context);
    }

    public HasTwoAdapterViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && listener != null && getAdapter() != null) {
            listener.refreshListener(this);
        }
    }
}
