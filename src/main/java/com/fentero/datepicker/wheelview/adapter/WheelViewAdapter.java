package com.fentero.datepicker.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

/** The items of a wheel. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of item index, reusing cachedView when given; null outside the items. */
    View getItem(int index, View cachedView, ViewGroup parent);
}
