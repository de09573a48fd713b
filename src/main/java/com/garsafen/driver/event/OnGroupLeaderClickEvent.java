package com.garsafen.driver.event;

import android.view.View;

/**
 * The leader of a driver group tapped in the dispatch screen.
 */
public class OnGroupLeaderClickEvent {
    private View view;
    private int position;

    public OnGroupLeaderClickEvent(View view, int position) {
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
