/*
 * Builds a full-width bottom popup in code: a bar with cancel, a spacer and confirm, then a row of
 * two wheels of equal width. The first wheel's scroll listener records where each scroll starts.
 * If the scroll ends on a different item, it reloads the second wheel with that item's group at
 * index 0 and then calls the changed listener, before the scroll listener hears about the end.
 * notifyData and the setPicker overloads load the items, and setSelectOptions moves the wheels.
 * Confirm closes the popup and reports the first index, the second index (0 with a single column)
 * and a fixed 0.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.ListWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.fentero.datepicker.wheelview.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bottom pop-up picker of one option, or of two where the second column is the group the first
 * option selects (a first option past the groups shows the last group). The first wheel's moves go
 * to the changed and scroll listeners given; confirming reports the selected indexes.
 */
public class OptionsPopupWindow extends PopupWindow {
    private final Context context;
    private final WheelView wheel1;
    private final WheelView wheel2;
    /**
     * Never null: null input is replaced by an empty list.
     */
    private List<String> options1 = Collections.emptyList();
    /**
     * Null means a single column: the second wheel is hidden and showGroup does nothing.
     */
    private List<? extends List<String>> options2;
    private OnOptionsSelectListener selectListener;

    public OptionsPopupWindow(Context context, final OnOptionsChangedListener changedListener, final OnOptionsScrollListener scrollListener) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        TextView submit = button("确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        wheel1 = new WheelView(context);
        wheel2 = new WheelView(context);
        row.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        wheel1.addScrollingListener(new OnWheelScrollListener() {
            // Saved when a scroll starts, so that the end of the scroll can tell whether the item
            // really changed.
            private int startItem;

            @Override
            public void onScrollingStarted(com.fentero.datepicker.wheelview.WheelView wheel) {
                startItem = wheel.getCurrentItem();
                if (scrollListener != null) {
                    scrollListener.onScrollingStarted(wheel1);
                }
            }

            @Override
            public void onScrollingFinished(com.fentero.datepicker.wheelview.WheelView wheel) {
                // A scroll that returns to its starting item keeps the second wheel's group and
                // position.
                if (wheel.getCurrentItem() != startItem) {
                    showGroup(0);
                }
                if (changedListener != null && wheel.getCurrentItem() != startItem) {
                    // itemChanged is passed as true every time, because this call only happens
                    // when the item differs.
                    changedListener.onChanged(wheel1, startItem, wheel.getCurrentItem(), true);
                }
                if (scrollListener != null) {
                    scrollListener.onScrollingFinished(wheel1);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (selectListener != null) {
                    // The third index is always 0 here.
                    selectListener.onOptionsSelect(wheel1.getCurrentItem(), options2 == null ? 0 : wheel2.getCurrentItem(), 0);
                }
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background drawable set below, these settings let a touch outside the
        // popup close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private TextView button(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF099FDE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setPicker(ArrayList<String> options) {
        setPicker(options, null, false);
    }

    /**
     * Without linkage the groups are dropped and the picker shows a single column.
     */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        notifyData(options1, linkage ? options2 : null);
    }

    /** New items, keeping the selected indexes where they still exist. */
    public void notifyData(ArrayList<String> options1, ArrayList<ArrayList<String>> options2) {
        this.options1 = options1 == null ? Collections.<String>emptyList() : options1;
        this.options2 = options2;
        // The first wheel's index is read before the adapter is replaced and then set again, so a
        // refresh keeps the selection.
        int current = wheel1.getCurrentItem();
        wheel1.setViewAdapter(new ListWheelAdapter(context, this.options1));
        wheel1.setCurrentItem(current);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        // Passing the second wheel's own index keeps its position within the reloaded group.
        showGroup(wheel2.getCurrentItem());
    }

    private void showGroup(int select) {
        if (options2 == null) {
            return;
        }
        // The index is clamped to the last group. For example, with 3 groups and the first wheel
        // at 4, group 2 is shown. An empty group list gives a null group, which the adapter shows
        // as no items.
        List<String> group = options2.isEmpty() ? null
                : options2.get(Math.min(wheel1.getCurrentItem(), options2.size() - 1));
        wheel2.setViewAdapter(new ListWheelAdapter(context, group));
        wheel2.setCurrentItem(select);
    }

    public void setSelectOptions(int option1) {
        wheel1.setCurrentItem(option1);
        // Moving the first wheel this way always resets the second wheel to the first item of its
        // group.
        showGroup(0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        // option2 is an index within the group chosen by option1.
        showGroup(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        selectListener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /** Told when the first wheel has moved from oldValue to newValue. */
    public interface OnOptionsChangedListener {
        void onChanged(WheelView wheelView, int oldValue, int newValue, boolean itemChanged);
    }

    /** Told when the first wheel starts and stops moving. */
    public interface OnOptionsScrollListener {
        void onScrollingStarted(WheelView view);

        void onScrollingFinished(WheelView view);
    }
}
