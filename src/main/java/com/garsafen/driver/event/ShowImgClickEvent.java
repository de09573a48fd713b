/*
 * Event carrying the tapped view, its list position and the image path, so a receiver has the path
 * without looking it up by position.
 */
package com.garsafen.driver.event;

import android.view.View;

/**
 * A customer photo tapped.
 */
public class ShowImgClickEvent {
    private View view;
    private int position;
    private String imgPath;

    public ShowImgClickEvent(View view, int position, String imgPath) {
        this.view = view;
        this.position = position;
        this.imgPath = imgPath;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public String getImgPath() {
        return imgPath;
    }
}
