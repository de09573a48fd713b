/*
 * Event for a tap on a recommended driver, carrying the view, its row position, the driver id and
 * a boolean selection flag. Values are set once in the constructor, with no setters.
 */
package com.garsafen.driver.event;

import android.view.View;

/**
 * A recommended driver tapped in the dispatch screen.
 */
public class OnDisJoinItemClick {
    private View view;
    private int position;
    private String driverId;
    private boolean select;

    public OnDisJoinItemClick(View view, int position, String driverId, boolean select) {
        this.view = view;
        this.position = position;
        this.driverId = driverId;
        this.select = select;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public String getDriverId() {
        return driverId;
    }

    public boolean isSelect() {
        return select;
    }
}
