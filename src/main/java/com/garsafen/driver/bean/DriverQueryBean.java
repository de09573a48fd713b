/*
 * Holds the reply status and message, the driver's own record and a list of further records, both
 * of one nested type. Per-record status and verifyState are the only fields callers can change.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of account_driverQuery: the driver and the drivers who joined under him.
 */
public class DriverQueryBean {
    private int status;
    private String userMsg;
    /**
     * Shares its type with the list entries, so code that shows a record works for the driver and
     * for each sub-driver alike.
     */
    private SubDriverListBean driver;
    private List<SubDriverListBean> subDriverList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public SubDriverListBean getDriver() {
        return driver;
    }

    public List<SubDriverListBean> getSubDriverList() {
        return subDriverList;
    }

    /**
     * Static and Serializable, so one record can be serialized alone, apart from the outer reply,
     * which is not Serializable.
     */
    public static class SubDriverListBean implements Serializable {
        private String driverId;
        private String nameAll;
        private String userAccount;
        private String mobile;
        private String email;
        private String wechat;
        private String driversImgUrl;
        /**
         * A per-record status, separate from the outer reply's field of the same name; this,
         * verifyState and hasAuth default to 0, so an unset value looks like a zero.
         */
        private int status;
        private int verifyState;
        private int hasAuth;
        private String shareAddr;

        public String getDriverId() {
            return driverId;
        }

        public String getNameAll() {
            return nameAll;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getWechat() {
            return wechat;
        }

        public String getDriversImgUrl() {
            return driversImgUrl;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Only assigns the field in memory; it and setVerifyState are the sole ways to change a
         * record here.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getVerifyState() {
            return verifyState;
        }

        public void setVerifyState(int verifyState) {
            this.verifyState = verifyState;
        }

        public int getHasAuth() {
            return hasAuth;
        }

        public String getShareAddr() {
            return shareAddr;
        }
    }
}
