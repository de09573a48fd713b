/*
 * Holds paging query parameters for driver records: sid, select type, driver ID, status, scroll
 * direction and row count. All are plain fields. status here is a string, not a number.
 */
package com.garsafen.driver.bean.netbean;

public class DriverQuery {
    private String sid;
    //    查询类型
    private String selectType;
    private String driverId;
    private String status;
    //    滚动方向
    private String rollDirection;

    //rowCount	int	行数
    private int rowCount;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRollDirection() {
        return rollDirection;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }


}
