package com.garsafen.driver.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * EllipsizingTextView with its own listener type, used for the start address of an order row.
 */
public class EllipsizingTextViewTwo extends EllipsizingTextView {

    public EllipsizingTextViewTwo(Context context) {
        super(context);
    }

    public EllipsizingTextViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLineListenerTwo(OnLineListenerTwo onLineListenerTwo) {
        setOnLineListener(onLineListenerTwo);
    }

    public interface OnLineListenerTwo extends OnLineListener {
    }
}
