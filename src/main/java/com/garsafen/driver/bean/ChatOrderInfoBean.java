package com.garsafen.driver.bean;

/**
 * Reply of the Ctrip QueryOrderInfo call: the chat thread of an order.
 */
public class ChatOrderInfoBean {
    private String msgCode;
    private String threadId;
    private boolean isFirstChat;

    public String getMsgCode() {
        return msgCode;
    }

    public String getThreadId() {
        return threadId;
    }

    public boolean isIsFirstChat() {
        return isFirstChat;
    }
}
