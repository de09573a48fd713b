package com.fentero.datepicker.wheelview;

/** Told when the user starts and stops moving a wheel. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
