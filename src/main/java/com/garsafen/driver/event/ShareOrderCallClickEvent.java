package com.garsafen.driver.event;

import android.view.View;

/**
 * Call tapped on a passenger of a shared order.
 */
public class ShareOrderCallClickEvent {
    private View view;
    private int position;

    public ShareOrderCallClickEvent(View view, int position) {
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
