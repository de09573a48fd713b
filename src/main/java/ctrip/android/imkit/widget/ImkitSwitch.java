/*
 * Switch subclass that only passes its constructors through to Switch and adds no behaviour of its
 * own.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the chat setting pages.
 */
public class ImkitSwitch extends Switch {

    public ImkitSwitch(Context context) {
        super(context);
    }

    /**
     * This constructor lets the switch be inflated from XML layouts.
     */
    public ImkitSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
