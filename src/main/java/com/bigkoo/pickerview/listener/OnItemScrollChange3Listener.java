/*
 * Single-method callback that receives one int through onItemChangeOption3.
 */
package com.bigkoo.pickerview.listener;

/***
 * 选项3实时滚动监听接口
 */
public interface OnItemScrollChange3Listener {
    void onItemChangeOption3(int options3);
}
