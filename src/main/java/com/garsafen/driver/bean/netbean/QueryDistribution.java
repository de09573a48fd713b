/*
 * Request whose only field is sid; no paging or filter is sent.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of distribution_queryLinkListAndReward.
 */
public class QueryDistribution {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
