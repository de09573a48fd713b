/*
 * Single-method callback that receives a wheel type plus the old and new positions.
 */
package com.bigkoo.pickerview.listener;

/***
 * 滚轮时间滚动监听
 */
public interface OnScrollChangeListener {
    void onChangePosition(int wheelType, int oldPosition, int newPosition);
}
