/*
 * Holds one car record: driver car ID, type ID and colour, brand and category IDs, plate number,
 * description and image URL, plus a sid. Fields are set and read through plain accessors with no
 * validation, and every field starts as null.
 */
package com.garsafen.driver.bean.netbean;

public class CudCarInfo {
    private String driverCarId;
    private String carTypeColor;
    /**
     * Long wrapper rather than a primitive, so an unset type ID stays null instead of zero;
     * unboxing it into a long while it is null throws NullPointerException.
     */
    private Long carTypeId;
    private String sid;
    /**
     * The brand and category IDs are strings while carTypeId is numeric, so callers convert each
     * accordingly.
     */
    private String carBrandId;
    private String carCatId;
    private String plateNum;
    private String carDesc;
    private String carImgUrl;

    public String getCarTypeColor() {
        return carTypeColor;
    }

    public void setCarTypeColor(String carTypeColor) {
        this.carTypeColor = carTypeColor;
    }

    public Long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(Long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDriverCarId() {
        return driverCarId;
    }

    public void setDriverCarId(String driverCarId) {
        this.driverCarId = driverCarId;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarCatId() {
        return carCatId;
    }

    public void setCarCatId(String carCatId) {
        this.carCatId = carCatId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public void setCarDesc(String carDesc) {
        this.carDesc = carDesc;
    }

    public String getCarImgUrl() {
        return carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }


}
