/*
 * Plain mutable holder for keep-alive bookkeeping: a count, a duration in seconds and a boolean
 * flag. They start at 0, 0 and false until set.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

public class KeepAliveContact {
    /**
     * 保活次数
     */
    private long count;
    /**
     * 保活时长
     */
    private long timeSec;
    /**
     * 保活标志
     */
    private boolean isFrond;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getTimeSec() {
        return timeSec;
    }

    public void setTimeSec(long timeSec) {
        this.timeSec = timeSec;
    }

    public boolean isFrond() {
        return isFrond;
    }

    /**
     * The accessor pair is isFrond and setFrond, both working on the isFrond field.
     */
    public void setFrond(boolean frond) {
        isFrond = frond;
    }
}
