/*
 * Holds paging parameters keyed by driverFreezeFundId: sid, that ID, a scroll direction and a
 * count. Apart from the ID's name, it matches DrawQuery field for field.
 */
package com.garsafen.driver.bean.netbean;

public class QueryFreeze {
    private String sid;
    private String driverFreezeFundId;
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

    public String getDriverFreezeFundId() {
        return driverFreezeFundId;
    }

    public void setDriverFreezeFundId(String driverFreezeFundId) {
        this.driverFreezeFundId = driverFreezeFundId;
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
