/*
 * Holds a response with a time string nowBJ and a list of CashListBean records. Each record has an
 * id, three BigDecimal amounts, a creation time, a start and end local time, and a file URL
 * string. There are accessors only, and no amount is derived from another here.
 */
package com.garsafen.driver.bean;

import java.math.BigDecimal;
import java.util.List;

public class QueryGetCashListBean {

    private int status;
    private String errorcode;
    private String desc;
    private String userMsg;
    /**
     * Kept as a raw string with no parsing or zone handling.
     */
    private String nowBJ;
    /**
     * Null until set and stored by reference, so callers must null-check it before iterating.
     */
    private List<CashListBean> cashList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public String getNowBJ() {
        return nowBJ;
    }

    public void setNowBJ(String nowBJ) {
        this.nowBJ = nowBJ;
    }

    public List<CashListBean> getCashList() {
        return cashList;
    }

    public void setCashList(List<CashListBean> cashList) {
        this.cashList = cashList;
    }

    public static class CashListBean {

        private String driverGetcashId;
        /**
         * These BigDecimal amounts stay null until set, so a missing amount differs from zero,
         * unlike the double fields in QueryFreezeBean. BigDecimal equals also compares scale: new
         * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false while compareTo returns 0. Use
         * compareTo to compare values.
         */
        private BigDecimal lastTimeRemnantAmount;
        private BigDecimal thisTimeAmount;
        private BigDecimal getAmount;
        private String createDatetime;
        /**
         * startLocalTime and endLocalTime are raw strings, and nothing here ensures that the start
         * comes before the end.
         */
        private String startLocalTime;
        private String endLocalTime;
        /**
         * Stored as a plain String, not parsed or checked as a URL.
         */
        private String traceFileUrl;

        public String getTraceFileUrl() {
            return traceFileUrl;
        }

        public void setTraceFileUrl(String traceFileUrl) {
            this.traceFileUrl = traceFileUrl;
        }

        public BigDecimal getGetAmount() {
            return getAmount;
        }

        public void setGetAmount(BigDecimal getAmount) {
            this.getAmount = getAmount;
        }

        public BigDecimal getThisTimeAmount() {
            return thisTimeAmount;
        }

        public void setThisTimeAmount(BigDecimal thisTimeAmount) {
            this.thisTimeAmount = thisTimeAmount;
        }

        public BigDecimal getLastTimeRemnantAmount() {
            return lastTimeRemnantAmount;
        }

        public void setLastTimeRemnantAmount(BigDecimal lastTimeRemnantAmount) {
            this.lastTimeRemnantAmount = lastTimeRemnantAmount;
        }

        public String getDriverGetcashId() {
            return driverGetcashId;
        }

        public void setDriverGetcashId(String driverGetcashId) {
            this.driverGetcashId = driverGetcashId;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public String getStartLocalTime() {
            return startLocalTime;
        }

        public void setStartLocalTime(String startLocalTime) {
            this.startLocalTime = startLocalTime;
        }

        public String getEndLocalTime() {
            return endLocalTime;
        }

        public void setEndLocalTime(String endLocalTime) {
            this.endLocalTime = endLocalTime;
        }
    }
}
