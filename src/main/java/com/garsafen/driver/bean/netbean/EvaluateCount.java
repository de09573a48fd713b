/*
 * Request whose only field is sid, used to ask for an evaluation count.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of driverEvaluate_queryDriverEvaluateCount.
 */
public class EvaluateCount {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
