/*
 * Request for a current position tied to one order: order id, status, type and start time, all as
 * strings. The three flight fields serve only pick-ups, so for other orders they can stay unset
 * and remain null.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of psrgps_getCurrGps; arrDt, destAirportCode and fltNo only for pick-ups.
 */
public class CusCurrGps {
    private String sid;
    private String orderId;
    /**
     * orderStatus and orderType are Strings, so a numeric code must be passed in its text form.
     */
    private String orderStatus;
    private String orderType;
    private String startDateTimeCHN;
    private String arrDt;
    private String destAirportCode;
    private String fltNo;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setStartDateTimeCHN(String startDateTimeCHN) {
        this.startDateTimeCHN = startDateTimeCHN;
    }

    public void setArrDt(String arrDt) {
        this.arrDt = arrDt;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }
}
