package com.garsafen.driver.event;

import android.view.View;

/**
 * A sort order chosen in the sort dialog.
 */
public class OnSortClickEcent {
    private View view;
    private int position;

    public OnSortClickEcent(View view, int position) {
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
