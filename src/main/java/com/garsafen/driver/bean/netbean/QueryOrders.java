/*
 * Request for a page of orders. The scalar fields choose channel, type, sort, page size, paging
 * direction and keyword, and the nested QueryConditions narrows the result by time span and
 * status. queryConditions is created with the object and has no setter, so callers change it
 * through getQueryConditions() instead of replacing it. The int fields are 0 when unset, while
 * sortType and orderStatus are Integer and stay null.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of ordernew_queryorders; queryConditions is filled in place by callers.
 */
public class QueryOrders {
    private String sid;
    private int optchannel;
    private int orderType;
    private String rollDirection;
    private int rowCount;
    private String versionType;
    private String orderId;
    private Integer sortType;
    private String startlocaltime;
    private String keyword;
    /**
     * Created eagerly so the result of getQueryConditions() can be used at once, without a null
     * check.
     */
    private QueryConditions queryConditions = new QueryConditions();

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOptchannel(int optchannel) {
        this.optchannel = optchannel;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public void setStartlocaltime(String startlocaltime) {
        this.startlocaltime = startlocaltime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public QueryConditions getQueryConditions() {
        return queryConditions;
    }

    public static class QueryConditions {
        private String startTime;
        private String endTime;
        private Integer orderStatus;

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
