/*
 * Holds a response that lists frozen-fund records. Each record has an id string, two double
 * amounts, a datetime string, a description and an expiry-day string. There are accessors only, so
 * no record is checked and no code here relates the two amounts.
 */
package com.garsafen.driver.bean;

import java.util.List;

public class QueryFreezeBean {

    private int status;
    private String errorcode;
    private String desc;
    private String userMsg;
    /**
     * Null until set and stored by reference, so callers must null-check it before iterating.
     */
    private List<FreezeListBean> freezeList;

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

    public List<FreezeListBean> getFreezeList() {
        return freezeList;
    }

    public void setFreezeList(List<FreezeListBean> freezeList) {
        this.freezeList = freezeList;
    }

    /**
     * One frozen-fund record. As a static nested class it can be created without a
     * QueryFreezeBean.
     */
    public static class FreezeListBean {

        private String driverFreezeFundId;
        /**
         * freezeAmount and freeAmount are doubles, so an unset amount reads 0.0 and cannot be told
         * apart from zero. Binary floating point also cannot hold most decimal fractions exactly,
         * for example 0.1 + 0.2 gives 0.30000000000000004. Round before display or equality
         * checks.
         */
        private double freezeAmount;
        private double freeAmount;
        private String freezeDatetime;
        private String freezeDesc;
        /**
         * A String rather than a number or date type, so it must be parsed before it is compared
         * or used in date arithmetic.
         */
        private String freezeExpireDay;

        public String getDriverFreezeFundId() {
            return driverFreezeFundId;
        }

        public void setDriverFreezeFundId(String driverFreezeFundId) {
            this.driverFreezeFundId = driverFreezeFundId;
        }

        public double getFreezeAmount() {
            return freezeAmount;
        }

        public void setFreezeAmount(double freezeAmount) {
            this.freezeAmount = freezeAmount;
        }

        public double getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(double freeAmount) {
            this.freeAmount = freeAmount;
        }

        public String getFreezeDatetime() {
            return freezeDatetime;
        }

        public void setFreezeDatetime(String freezeDatetime) {
            this.freezeDatetime = freezeDatetime;
        }

        public String getFreezeExpireDay() {
            return freezeExpireDay;
        }

        public void setFreezeExpireDay(String freezeExpireDay) {
            this.freezeExpireDay = freezeExpireDay;
        }

        public String getFreezeDesc() {
            return freezeDesc;
        }

        public void setFreezeDesc(String freezeDesc) {
            this.freezeDesc = freezeDesc;
        }
    }
}
