/*
 * Holds paging parameters for a list keyed by driverGetcashId: a sid, that record ID, a scroll
 * direction and a count.
 */
package com.garsafen.driver.bean.netbean;

public class DrawQuery {
    private String sid;
    private String driverGetcashId;
    //    滚动方向
    private String rollDirection;
    //    页数
    private int pcount;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDriverGetcashId() {
        return driverGetcashId;
    }

    public void setDriverGetcashId(String driverGetcashId) {
        this.driverGetcashId = driverGetcashId;
    }

    public String getRollDirection() {
        return rollDirection;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public int getPcount() {
        return pcount;
    }

    public void setPcount(int pcount) {
        this.pcount = pcount;
    }
}
