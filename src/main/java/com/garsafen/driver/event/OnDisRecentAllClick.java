/*
 * Pairs a clicked View with a recent-all selection flag in a mutable event object; the constructor
 * sets both, and each has a getter and setter.
 */
package com.garsafen.driver.event;

import android.view.View;

public class OnDisRecentAllClick {

    private View view;
    private boolean isRecentAllSelect;

    public OnDisRecentAllClick(View view, boolean isRecentAllSelect) {
        this.view = view;
        this.isRecentAllSelect = isRecentAllSelect;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isRecentAllSelect() {
        return isRecentAllSelect;
    }

    public void setRecentAllSelect(boolean recentAllSelect) {
        isRecentAllSelect = recentAllSelect;
    }
}
