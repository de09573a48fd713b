/*
 * Event for a tap on a recently dispatched driver, carrying the view, row position, driver id and
 * a selection flag. Unlike OnDisJoinItemClick, the flag is an int rather than a boolean. Values
 * are set once in the constructor.
 */
package com.garsafen.driver.event;

import android.view.View;

/**
 * A recently dispatched driver tapped in the dispatch screen.
 */
public class OnDisRecentItemClick {
    private View view;
    private int position;
    private String driverId;
    private int iselected;

    public OnDisRecentItemClick(View view, int position, String driverId, int iselected) {
        this.view = view;
        this.position = position;
        this.driverId = driverId;
        this.iselected = iselected;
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

    public int getIselected() {
        return iselected;
    }
}
