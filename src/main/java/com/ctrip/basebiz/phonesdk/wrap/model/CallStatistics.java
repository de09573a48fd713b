/*
 * A plain mutable holder of one call's figures, read and written field by field through getters
 * and setters. It contains no logic or checks, so every value is exactly what the parser last set.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * Figures of one finished call, parsed from the engine's EVT_DUMP text by DumpInfoUtils.
 */
public class CallStatistics {

    /**
     * Fields default to null or 0 until set, so a figure the parser never fills reads as 0.
     */
    private String callId;
    private long duration;
    /**
     * The code is kept as a string, unlike the numeric hangup code carried by hangup events.
     */
    private String code;
    private int samplingRate;
    /**
     * Counts of packages and missed items are longs, while bytes, speed and lost are floats, so
     * fractional figures can be held.
     */
    private long rxPackages;
    private float rxBytes;
    private float rxSpeed;
    private long rxMissed;
    private float rxLost;
    /**
     * Loss-period and jitter figures come only in min, average and max triples on the rx side; the
     * tx side has no matching fields.
     */
    private float rxMinLossPeriod;
    private float rxAvgLossPeriod;
    private float rxMaxLossPeriod;
    private float rxMinJitter;
    private float rxAvgJitter;
    private float rxMaxJitter;
    /**
     * The tx fields follow the same order and types as the first five rx fields: packages, bytes,
     * speed, missed, lost.
     */
    private long txPackages;
    private float txBytes;
    private float txSpeed;
    private long txMissed;
    private float txLost;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    public long getRxPackages() {
        return rxPackages;
    }

    public void setRxPackages(long rxPackages) {
        this.rxPackages = rxPackages;
    }

    public float getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(float rxBytes) {
        this.rxBytes = rxBytes;
    }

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

    public float getRxMinLossPeriod() {
        return rxMinLossPeriod;
    }

    public void setRxMinLossPeriod(float rxMinLossPeriod) {
        this.rxMinLossPeriod = rxMinLossPeriod;
    }

    public float getRxAvgLossPeriod() {
        return rxAvgLossPeriod;
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {
        this.rxAvgLossPeriod = rxAvgLossPeriod;
    }

    public float getRxMaxLossPeriod() {
        return rxMaxLossPeriod;
    }

    public void setRxMaxLossPeriod(float rxMaxLossPeriod) {
        this.rxMaxLossPeriod = rxMaxLossPeriod;
    }

    public float getRxMinJitter() {
        return rxMinJitter;
    }

    public void setRxMinJitter(float rxMinJitter) {
        this.rxMinJitter = rxMinJitter;
    }

    public float getRxAvgJitter() {
        return rxAvgJitter;
    }

    public void setRxAvgJitter(float rxAvgJitter) {
        this.rxAvgJitter = rxAvgJitter;
    }

    public float getRxMaxJitter() {
        return rxMaxJitter;
    }

    public void setRxMaxJitter(float rxMaxJitter) {
        this.rxMaxJitter = rxMaxJitter;
    }

    public long getTxPackages() {
        return txPackages;
    }

    public void setTxPackages(long txPackages) {
        this.txPackages = txPackages;
    }

    public float getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(float txBytes) {
        this.txBytes = txBytes;
    }

    public float getTxSpeed() {
        return txSpeed;
    }

    public void setTxSpeed(float txSpeed) {
        this.txSpeed = txSpeed;
    }

    public long getTxMissed() {
        return txMissed;
    }

    public void setTxMissed(long txMissed) {
        this.txMissed = txMissed;
    }

    public float getTxLost() {
        return txLost;
    }

    public void setTxLost(float txLost) {
        this.txLost = txLost;
    }
}
