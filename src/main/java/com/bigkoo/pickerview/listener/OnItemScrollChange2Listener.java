/*
 * Single-method callback that receives one int through onItemChangeOption2.
 */
package com.bigkoo.pickerview.listener;

/***
 * 选项2实时滚动监听接口
 */
public interface OnItemScrollChange2Listener {
    void onItemChangeOption2(int options2);
}
