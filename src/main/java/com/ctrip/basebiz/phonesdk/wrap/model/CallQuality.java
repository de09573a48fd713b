/*
 * Mutable record of one call's audio-quality statistics for the receive and send directions,
 * tagged with the id of the call it describes. The accessors only store and return values, and
 * toString prints every field in one line.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

public class CallQuality {

    /**
     * 接收端最近一次的声音传输速率
     */
    private float rxSpeed;
    /**
     * The only counter kept as a long; the other statistics are floats.
     */
    private long rxMissed;
    /**
     * 丢包个数
     */
    private float rxLost;
    /**
     * Units are not stated by the code; the value is stored exactly as set.
     */
    private float rxAvgLossPeriod;
    /**
     * 接收端jitter高低
     */
    private float rxAvgJitter;
    /**
     * 发送端最近一次的声音传输速率
     */
    private float txSpeed;

    /**
     * Links these figures to a call; stays null until setCallId is called.
     */
    private String callId;

    public float getRxSpeed() {
        return rxSpeed;
    }

    public void setRxSpeed(float rxSpeed) {
        this.rxSpeed = rxSpeed;
    }

    public long getRxMissed() {
        return rxMissed;
    }

    public void setRxMissed(long rxMissed) {
        this.rxMissed = rxMissed;
    }

    public float getRxLost() {
        return rxLost;
    }

    public void setRxLost(float rxLost) {
        this.rxLost = rxLost;
    }

    public float getRxAvgLossPeriod() {
        return rxAvgLossPeriod;
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {
        this.rxAvgLossPeriod = rxAvgLossPeriod;
    }

    public float getRxAvgJitter() {
        return rxAvgJitter;
    }

    public void setRxAvgJitter(float rxAvgJitter) {
        this.rxAvgJitter = rxAvgJitter;
    }

    public float getTxSpeed() {
        return txSpeed;
    }

    public void setTxSpeed(float txSpeed) {
        this.txSpeed = txSpeed;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String toString() {
        // callId is wrapped in single quotes, so an unset id prints as callId='null'.
        return "CallQuality{" +
                "rxSpeed=" + rxSpeed +
                ", rxMissed=" + rxMissed +
                ", rxLost=" + rxLost +
                ", rxAvgLossPeriod=" + rxAvgLossPeriod +
                ", rxAvgJitter=" + rxAvgJitter +
                ", txSpeed=" + txSpeed +
                ", callId='" + callId + '\'' +
                '}';
    }
}
