/*
 * Bundles a clicked View, an all-selected flag and a position into one mutable event object; the
 * constructor sets all three, and each has a getter and setter.
 */
package com.garsafen.driver.event;

import android.view.View;

public class OnDisBatchAllClick {

    private View view;
    private boolean isAllChanged;//是否选择了全部
    /**
     * Stored as given; no range check is made here.
     */
    private int position;

    public OnDisBatchAllClick(View view, boolean isAllChanged, int position) {
        this.view = view;
        this.isAllChanged = isAllChanged;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isAllChanged() {
        return isAllChanged;
    }

    public void setAllChanged(boolean allChanged) {
        isAllChanged = allChanged;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
