/*
 * Event carrying the tapped photo cell's view, its position and the image path. All three are
 * fixed at construction and read back only through getters.
 */
package com.garsafen.driver.event;

import android.view.View;

/**
 * An order photo cell tapped (the last one adds photos).
 */
public class UploadImgClickEvent {
    private View view;
    private int position;
    private String imgPath;

    public UploadImgClickEvent(View view, int position, String imgPath) {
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
