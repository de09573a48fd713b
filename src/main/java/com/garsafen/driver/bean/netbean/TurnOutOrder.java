/*
 * Holds an order search request: sid, driver ID, a keyword, scroll direction, departure time, an
 * optchannel int, a row count, and a nested QueryConditionsBean with the allowed time window. The
 * window is its own object, so callers build it and set it separately. Until then
 * getQueryConditions returns null.
 */
package com.garsafen.driver.bean.netbean;

public class TurnOutOrder {

    /**
     * driverId	司机ID
     * queryConditions	查询时间范围
     * keyword	用户订单编号查询
     * rollDirection	滚动方向
     * startlocaltime	出发时间
     * rowCount	行数
     */

    private String sid;
    private String driverId;
    private QueryConditionsBean queryConditions;
    private String keyword;
    private String rollDirection;
    private String startlocaltime;
    /**
     * optchannel and rowCount are primitive ints, so both read as 0 until set.
     */
    private int optchannel;
    private int rowCount;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRollDirection() {
        return rollDirection;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public String getStartlocaltime() {
        return startlocaltime;
    }

    public void setStartlocaltime(String startlocaltime) {
        this.startlocaltime = startlocaltime;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public QueryConditionsBean getQueryConditions() {
        return queryConditions;
    }

    public void setQueryConditions(QueryConditionsBean queryConditions) {
        this.queryConditions = queryConditions;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getOptchannel() {
        return optchannel;
    }

    public void setOptchannel(int optchannel) {
        this.optchannel = optchannel;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * The class is static, so it can be created with new TurnOutOrder.QueryConditionsBean()
     * without an outer instance.
     */
    public static class QueryConditionsBean {
        /**
         * startTime	允许查询的最小时间
         * endTime	允许查询的最大时间
         */
        private String startTime;
        /**
         * startTime and endTime are plain strings; nothing here checks their order or format.
         */
        private String endTime;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
