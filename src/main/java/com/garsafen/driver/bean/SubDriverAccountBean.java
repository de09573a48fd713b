/*
 * Holds a period's finished-order count, income and expenditure totals, start and end strings, a
 * download flag and per-day bill rows. The two time strings are the only fields with setters, so
 * callers can overwrite them in place.
 */
package com.garsafen.driver.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of withdrawv3_querySubordinateCashList: the bills of the driver's drivers in a period.
 */
public class SubDriverAccountBean {
    private int status;
    private String userMsg;
    private int totalFinishOrderCount;
    /**
     * BigDecimal keeps decimal amounts exact; these can be null when unset, and equals treats 1.0
     * and 1.00 as different, so compare amounts with compareTo.
     */
    private BigDecimal totalIncomeAmount;
    private BigDecimal totalExpenditureAmount;
    private String serverStartTime;
    private String serverEndTime;
    private String downloadFlag;
    /**
     * Each row carries its own date, order count and amounts; nothing here checks that the rows
     * add up to the totals above.
     */
    private List<CashListBean> cashList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public int getTotalFinishOrderCount() {
        return totalFinishOrderCount;
    }

    public BigDecimal getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    public BigDecimal getTotalExpenditureAmount() {
        return totalExpenditureAmount;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    /**
     * Only assigns the field; the period totals and rows are left as they were.
     */
    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(String serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public String getDownloadFlag() {
        return downloadFlag;
    }

    public List<CashListBean> getCashList() {
        return cashList;
    }

    public static class CashListBean {
        private String billDate;
        private int orderCount;
        /**
         * Same exactness and null rules as the totals: sum rows with BigDecimal.add rather than
         * converting to double.
         */
        private BigDecimal incomeAmount;
        private BigDecimal expenditureAmount;

        public String getBillDate() {
            return billDate;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public BigDecimal getIncomeAmount() {
            return incomeAmount;
        }

        public BigDecimal getExpenditureAmount() {
            return expenditureAmount;
        }
    }
}
