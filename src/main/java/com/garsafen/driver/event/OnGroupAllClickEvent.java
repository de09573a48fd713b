package com.garsafen.driver.event;

import android.view.View;

/**
 * "All" of a driver group tapped in the dispatch screen.
 */
public class OnGroupAllClickEvent {
    private View view;
    private int position;

    public OnGroupAllClickEvent(View view, int position) {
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
