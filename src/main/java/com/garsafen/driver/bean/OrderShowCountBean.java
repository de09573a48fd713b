/*
 * Holds the reply status and message and three counts, all primitive ints.
 */
package com.garsafen.driver.bean;

/**
 * Reply of ordernew_queryOrderShowCount: counts shown on the order tabs.
 */
public class OrderShowCountBean {
    private int status;
    private String userMsg;
    /**
     * Each count defaults to 0, so a value missing from the reply reads as zero; totalCount is its
     * own field, not computed here from the other two.
     */
    private int intentOrderCount;
    private int waitOrderCount;
    private int totalCount;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public int getIntentOrderCount() {
        return intentOrderCount;
    }

    public int getWaitOrderCount() {
        return waitOrderCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
