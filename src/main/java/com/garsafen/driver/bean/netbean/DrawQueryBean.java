/*
 * Holds the parsed list of withdrawals: a top-level status, errorcode and message, and one
 * CashListBean per withdrawal with its state, channel, account number, amount and time. Every
 * class exposes getters only, so values can be set only by reflection. Absent keys leave the ints
 * at 0 and the strings null.
 */
package com.garsafen.driver.bean.netbean;

import java.util.List;

/**
 * Reply of withdrawv3_queryDrawList: the driver's withdrawals.
 */
public class DrawQueryBean {
    private int status;
    private String errorcode;
    private String userMsg;
    private List<CashListBean> cashList;

    public int getStatus() {
        return status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<CashListBean> getCashList() {
        return cashList;
    }

    public static class CashListBean {
        private String driverGetcashId;
        private int status;
        private String statusDesc;
        private String channelName;
        private String accNo;
        private String optDesc;
        /**
         * An int, unlike the BigDecimal amount of TraceListBean, so it can hold only whole
         * numbers.
         */
        private int getAmount;
        private String createLocalTime;

        public String getDriverGetcashId() {
            return driverGetcashId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getOptDesc() {
            return optDesc;
        }

        public int getGetAmount() {
            return getAmount;
        }

        public String getCreateLocalTime() {
            return createLocalTime;
        }
    }
}
