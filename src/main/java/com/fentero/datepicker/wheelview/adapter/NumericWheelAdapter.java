/*
 * Lists consecutive integers as wheel text, the item count following from the two bounds.
 */
package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/** The numbers minValue..maxValue, each printed with format (if any) and followed by the label. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // Example: minValue 1, format "%02d" and label "h" make index 0 read "01h".
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }

    @Override
    public int getItemsCount() {
        // Both bounds count: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public void setLabel(String label) {
        // A null label is stored as "", so "null" is never appended.
        this.label = label == null ? "" : label;
    }
}
