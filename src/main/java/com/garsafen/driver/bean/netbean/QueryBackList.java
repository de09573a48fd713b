/*
 * Request whose only field is sid, asking for the list of banks.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of accountV3_queryBankList.
 */
public class QueryBackList {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
