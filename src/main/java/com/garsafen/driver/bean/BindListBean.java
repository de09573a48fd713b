/*
 * Holds a reply's status, error code and message, plus a list of bound accounts. Each getter
 * returns the stored value, and nothing in the class assigns the fields, so they keep their
 * defaults unless filled by reflection.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of account_bindlist: the driver's bound bank/third-party accounts.
 */
public class BindListBean {
    private int status;
    private String errorcode;
    private String userMsg;
    /**
     * Returned by reference, not copied, so a caller that edits the list edits this bean's list;
     * it is null, not empty, when never assigned.
     */
    private List<BindlistBean> bindlist;

    public int getStatus() {
        return status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<BindlistBean> getBindlist() {
        return bindlist;
    }

    /**
     * Static nested, so an account entry holds no reference to an outer BindListBean and can be
     * kept on its own.
     */
    public static class BindlistBean {
        private String driverBindThirdId;
        private String channelName;
        private String accNo;
        private String accName;
        private String depositBank;
        private String currencyName;
        /**
         * Account details are plain strings; nothing here checks their format or length.
         */
        private String iban;
        private String swiftCode;

        public String getDriverBindThirdId() {
            return driverBindThirdId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getAccName() {
            return accName;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getIban() {
            return iban;
        }

        public String getSwiftCode() {
            return swiftCode;
        }
    }
}
