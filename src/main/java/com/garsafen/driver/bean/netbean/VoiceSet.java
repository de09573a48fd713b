package com.garsafen.driver.bean.netbean;

/** driver_psoundset request: orderPsound, the new-order sound setting. */
public class VoiceSet {
    private String sid;
    private int orderPsound;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderPsound(int orderPsound) {
        this.orderPsound = orderPsound;
    }
}
