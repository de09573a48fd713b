package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of car_carCatColors: the colours a car may have.
 */
public class CarCatColorsBean {
    private int status;
    private String userMsg;
    private List<String> colorList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<String> getColorList() {
        return colorList;
    }
}
