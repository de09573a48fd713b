package com.garsafen.driver.event;

import android.view.View;

/**
 * A car-rank title tapped to show or hide its drivers.
 */
public class OnTitleClickShowEvent {
    private View view;
    private int position;

    public OnTitleClickShowEvent(View view, int position) {
        this.view = view;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }
}
