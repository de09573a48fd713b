/*
 * Pairs a clicked View with an int type; both are package-private fields with getters and no
 * setters.
 */
package com.garsafen.driver.event;

import android.view.View;

public class OrderMapClickEvent {
    View view;
    int type;
    public OrderMapClickEvent(View view,int type){
        this.view = view;
        this.type = type;
    }

    public View getView() {
        return view;
    }

    public int getType() {
        return type;
    }
}
