package com.garsafen.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the login screen; it shrinks when the soft keyboard opens (adjustResize).
 */
public class InputMethodLayout extends RelativeLayout {

    public InputMethodLayout(Context context) {
        super(context);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
