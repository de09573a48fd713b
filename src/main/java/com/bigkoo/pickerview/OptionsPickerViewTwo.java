/*
 * Builds a bottom dialog for picking a time range, entirely in code: a bar with cancel, title and
 * confirm, then the start and end fields, then three wheels. One scroll listener is shared by all
 * three wheels. When any wheel stops, it rewrites the field that editingStart points at with the
 * joined wheel items. Tapping a field flips editingStart, swaps the two colours and parses that
 * field's text back into wheel positions. Call setNPicker to give the wheels items; until then
 * every item reads as "". Confirm closes the dialog and passes the wheel indexes and both field
 * texts to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.ListWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.fentero.datepicker.wheelview.OnWheelScrollListener;

import java.util.List;

/**
 * A bottom picker of a time range: the start and end fields ("day hour:minute") and three wheels
 * (days, hours, minutes). The wheels edit the field last tapped (start at first); confirming
 * reports the wheels' indexes and both times with ":00" seconds.
 */
public class OptionsPickerViewTwo {
    /**
     * EDIT_COLOR marks the field the wheels currently write to, and also the confirm button;
     * IDLE_COLOR marks the other field, cancel and the title.
     */
    private static final int EDIT_COLOR = 0xFF099FDE;
    private static final int IDLE_COLOR = 0xFF333333;

    private final Context context;
    private final OnOptionsSelectListener listener;
    /**
     * Both arrays are taken from the builder as they are and read at indexes 0 to 2, one per
     * wheel; the builder always supplies three entries.
     */
    private final boolean[] cyclic;
    private final int[] selectOptions;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[3];
    private final TextView startView;
    private final TextView endView;
    /**
     * Each slot stays null until setNPicker runs; item() and edit() check for null before reading
     * a list.
     */
    private List<?>[] items = new List<?>[3];
    /**
     * Starts true so that it matches the start field, which is created in EDIT_COLOR.
     */
    private boolean editingStart = true;

    private OptionsPickerViewTwo(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        cyclic = builder.cyclic;
        selectOptions = builder.selectOptions;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", IDLE_COLOR);
        TextView title = text(builder.title, IDLE_COLOR);
        final TextView submit = text("确定", EDIT_COLOR);
        bar.addView(cancel);
        // A zero width with weight 1 lets the title take all the space left between the two
        // buttons.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout fields = new LinearLayout(context);
        startView = text(builder.startTime, EDIT_COLOR);
        endView = text(builder.endTime, IDLE_COLOR);
        fields.addView(startView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fields.addView(endView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(fields);

        LinearLayout wheelRow = new LinearLayout(context);
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.fentero.datepicker.wheelview.WheelView wheel) {
            }

            // Runs after every scroll, even one that ends on the same item. For example, items
            // "D", "09" and "30" write "D 09:30" into the active field.
            @Override
            public void onScrollingFinished(com.fentero.datepicker.wheelview.WheelView wheel) {
                (editingStart ? startView : endView).setText(wheelText());
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setCyclic(cyclic[i]);
            wheels[i].addScrollingListener(scrollListener);
            // The first wheel has weight 2 and the others weight 1, so it gets half the row's
            // width.
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, i == 0 ? 2 : 1));
        }
        root.addView(wheelRow);

        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(true);
            }
        });
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(false);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. onOptionsSelect receives the confirm
                // view, and each time gets ":00" appended: "D 09:30" becomes "D 09:30:00", and a
                // field left empty becomes ":00".
                dialog.dismiss();
                listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), submit);
                listener.onOptionsTime(startView.getText() + ":00", endView.getText() + ":00");
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow can return null, so the bottom gravity and full-width layout are only applied
        // when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(String s, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // Converts 12 dp to pixels with the display density; at density 2.0 this gives 24 px on
        // every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The three wheels' items as "day hour:minute". */
    private String wheelText() {
        return item(0) + " " + item(1) + ":" + item(2);
    }

    /**
     * Returns "" when the wheel has no items yet or its index is past the end of the list, so
     * wheelText still builds a string.
     */
    private Object item(int wheel) {
        List<?> list = items[wheel];
        int index = wheels[wheel].getCurrentItem();
        return list != null && index < list.size() ? list.get(index) : "";
    }

    /** Makes the start or end field the one the wheels edit, and turns the wheels to its time. */
    private void edit(boolean start) {
        editingStart = start;
        startView.setTextColor(start ? EDIT_COLOR : IDLE_COLOR);
        endView.setTextColor(start ? IDLE_COLOR : EDIT_COLOR);
        // Splitting on a space or a colon turns "D 09:30" into "D", "09" and "30", one part per
        // wheel. Only exact matches move a wheel; an unknown part or missing items leave that
        // wheel where it is.
        String[] parts = (start ? startView : endView).getText().toString().split("[ :]");
        for (int i = 0; i < wheels.length && i < parts.length; i++) {
            int index = items[i] == null ? -1 : items[i].indexOf(parts[i]);
            if (index >= 0) {
                wheels[i].setCurrentItem(index);
            }
        }
    }

    /** Three independent wheels, turned to the builder's select options. */
    public void setNPicker(List<String> options1, List<String> options2, List<String> options3) {
        // Replaces all three lists at once; the cast on the next lines assumes each slot holds
        // strings, which these parameters ensure.
        items = new List<?>[]{options1, options2, options3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setViewAdapter(new ListWheelAdapter(context, (List<String>) items[i]));
            // Only the wheels move here; the fields keep the builder's text until the next scroll
            // finishes.
            wheels[i].setCurrentItem(selectOptions[i]);
        }
    }

    /**
     * The dialog is built once, so the wheels and fields keep their state from one show to the
     * next.
     */
    public void show(boolean withAnim) {
        dialog.show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);

        /** Start and end as "yyyy-MM-dd HH:mm:ss". */
        void onOptionsTime(String startTime, String endTime);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Builder defaults: no wheel is cyclic, every wheel starts at index 0, and the title and
         * both times are empty.
         */
        private boolean[] cyclic = new boolean[3];
        private int[] selectOptions = new int[3];
        private String title = "";
        private String startTime = "";
        private String endTime = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setStartTimeText(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTimeText(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions = new int[]{option1, option2, option3};
            return this;
        }

        public OptionsPickerViewTwo build() {
            return new OptionsPickerViewTwo(this);
        }
    }
}
