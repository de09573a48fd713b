/*
 * Holds a sid, a local creation time, a scroll direction and a count for paging a cash list.
 */
package com.garsafen.driver.bean.netbean;

public class QueryGetCashList {
    private  String sid;
    private String createDateTimeLocal;
    //rollDirection	String	滚动方向
    private String rollDirection;
    /**
     * Unlike pcount in DrawQuery and QueryFreeze, this count is a String, so callers pass text
     * such as "10" rather than a number.
     */
    private String pcount;
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCreateDateTimeLocal() {
        return createDateTimeLocal;
    }

    public void setCreateDateTimeLocal(String createDateTimeLocal) {
        this.createDateTimeLocal = createDateTimeLocal;
    }

    public String getRollDirection() {
        return rollDirection;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public String getPcount() {
        return pcount;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }
}
