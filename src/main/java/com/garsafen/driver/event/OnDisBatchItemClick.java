/*
 * Bundles two positions, a driver id and an int selection state into a mutable event object; the
 * constructor sets all four, and each has a getter and setter.
 */
package com.garsafen.driver.event;

public class OnDisBatchItemClick {

    /**
     * mPosition and position are two separate values, stored as given with no check between them.
     */
    private int mPosition;
    private int position;
    private String driverId;
    /**
     * An int, not a boolean; its values are not checked here.
     */
    private int isSelect;

    public OnDisBatchItemClick(int mPosition, int position, String driverId, int isSelect) {
        this.mPosition = mPosition;
        this.position = position;
        this.driverId = driverId;
        this.isSelect = isSelect;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
