/*
 * Pairs a clicked View with a join-all selection flag in a mutable event object; both come from
 * the constructor, and each has a getter and setter.
 */
package com.garsafen.driver.event;

import android.view.View;

public class OnDisJoinAllClick {

    private View view;
    private boolean isJoinAllSelect;

    public OnDisJoinAllClick(View view, boolean isJoinAllSelect) {
        this.view = view;
        this.isJoinAllSelect = isJoinAllSelect;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isJoinAllSelect() {
        return isJoinAllSelect;
    }

    public void setJoinAllSelect(boolean joinAllSelect) {
        isJoinAllSelect = joinAllSelect;
    }
}
