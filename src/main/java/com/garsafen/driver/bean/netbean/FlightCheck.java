/*
 * Holds a flight number and an arrival date string for a check. chtype and sf have no setters and
 * keep their initial values.
 */
package com.garsafen.driver.bean.netbean;

public class FlightCheck {
    private String chtype = "7";
    private String fltNo = "";
    private String arrDt = "";
    private String sf = "company.example";

    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public String getArrDt() {
        return arrDt;
    }

    public void setArrDt(String arrDt) {
        this.arrDt = arrDt;
    }
}
