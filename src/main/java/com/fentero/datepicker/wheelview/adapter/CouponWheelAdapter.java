/*
 * Wheel adapter whose items come from a list of strings or, with no list, from the integer range
 * minValue..maxValue. In list mode each entry is read as "name,price". getItem shows the name in
 * one TextView and the price with a 元 suffix in the other. Views come from item_mywheeladapter and
 * are reused when a cached view is passed in.
 */
package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.R;

import java.util.List;

public class CouponWheelAdapter extends AbstractWheelTextAdapter {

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

    public CouponWheelAdapter(Context context, List<String> data) {
        // The default 0..9 range is still set, and it only takes effect if setData later passes
        // null.
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
        this.dataList = data;
    }

    public CouponWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public CouponWheelAdapter(Context context, int minValue, int maxValue, String format) {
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
                return format != null ? String.format(format, value) : Integer.toString(value);
            }
            return null;
        }
    }

    @Override
    public int getItemsCount() {
        // A non-null list wins, even when empty. Without one, the range 0..9 gives 10 items.
        return dataList != null ? dataList.size() : maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = inflater.inflate(R.layout.item_mywheeladapter, parent, false);
            }
            TextView item_one = (TextView) cachedView.findViewById(R.id.item_one);
            TextView item_two = (TextView) cachedView.findViewById(R.id.item_two);
            if (dataList == null) {
                item_one.setText(getItemText(index));
                // Clearing the second TextView keeps a recycled view from showing an old price in
                // range mode.
                item_two.setText("");
                return cachedView;
            }
            // 每项数据格式为 "名称,价格"
            String[] strs = dataList.get(index).split(",");
            item_one.setText(strs[0]);
            // An entry without a comma throws ArrayIndexOutOfBoundsException on strs[1], and a
            // non-numeric price throws NumberFormatException.
            double price = Double.valueOf(strs[1]);
            int intPrice = (int) price;
            // "A,12.0" gives price 12.0 and intPrice 12, which shows "12元". "A,12.5" fails the
            // test and shows "12.5元".
            if (price == intPrice) {
                item_two.setText(intPrice + "元");
            } else {
                item_two.setText(price + "元");
            }
        } else {
            return null;
        }
        return cachedView;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
