/*
 * Shows a list of strings as the items of a wheel, treating a null list as empty and an
 * out-of-range index as having no text.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;

import com.fentero.datepicker.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.Collections;
import java.util.List;

/** The strings of a list as wheel items; no list means no items. */
public class ListWheelAdapter extends AbstractWheelTextAdapter {
    private final List<String> items;

    public ListWheelAdapter(Context context, List<String> items) {
        super(context);
        // Replacing null with an empty list lets getItemsCount and getItemText work without null
        // checks.
        this.items = items == null ? Collections.<String>emptyList() : items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0 to size minus 1 gives null rather than throwing; for a 3-item list,
        // index 3 gives null.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
