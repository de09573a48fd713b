/*
 * Holds the session id and image path of a face-picture update request, written only through
 * setters.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of driver_updatefacepic.
 */
public class UpdateFacePic {
    private String sid;
    private String imagePath;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
