package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;

/** The pickers' wheel: the same wheel as the date picker's. */
public class WheelView extends com.fentero.datepicker.wheelview.WheelView {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
