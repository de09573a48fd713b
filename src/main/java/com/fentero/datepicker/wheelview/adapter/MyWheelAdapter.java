/*
 * Text wheel adapter that shows the strings of a list or the integers minValue..maxValue,
 * optionally through a format pattern, with an optional label appended to each item. It calls the
 * inherited getView with itemResourceId and getTextView with itemTextResourceId. configureTextView
 * is applied only when the item layout is TEXT_VIEW_ITEM_RESOURCE.
 */
package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MyWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    private int maxValue;
    private int minValue;
    private String format;

    private String label;

    private List<String> dataList;

    public void setData(List<String> data) {
        this.dataList = data;
    }

    public MyWheelAdapter(Context context, List<String> data) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
        this.dataList = data;
    }

    public MyWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public MyWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An empty list falls to range mode here, but getItemsCount reports 0 for it, so null is
        // returned. List mode does no bounds check.
        if (dataList != null && dataList.size() > 0) {
            String text = dataList.get(index);
            return text != null ? text : "";
        } else {
            if (index >= 0 && index < getItemsCount()) {
                int value = minValue + index;
                // With minValue 1 and format "%02d", index 4 gives "05". Without a format it gives
                // "5".
                return format != null ? String.format(format, value) : Integer.toString(value);
            }
            return null;
        }
    }

    @Override
    public int getItemsCount() {
        // A non-null list wins, even when empty. Without one, minValue 1 and maxValue 12 give 12
        // items.
        return dataList != null ? dataList.size() : maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                // The label is appended with no separator, so "5" with label "时" shows "5时".
                textView.setText(label != null ? text + label : text);

                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return cachedView;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
