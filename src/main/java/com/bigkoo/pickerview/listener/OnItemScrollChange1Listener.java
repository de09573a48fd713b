/*
 * Single-method callback that receives one int through onItemChangeOption1.
 */
package com.bigkoo.pickerview.listener;

/***
 * 选项1实时滚动监听接口
 */
public interface OnItemScrollChange1Listener {
    void onItemChangeOption1(int options1);
}
