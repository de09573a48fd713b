/*
 * Holds a parsed list of messages: a status, a user message and MsgListBean rows. Each row has
 * ids, message text, a send time, a belongSelf flag and a customDict string. Unlike the
 * getter-only reply beans here, every field has both a getter and a setter, so a parser can fill
 * it through setters and callers can also build or change instances. Absent keys leave status and
 * belongSelf at 0 and the other fields null.
 */
package com.garsafen.driver.bean.netbean;

import java.util.List;

/**
 * Reply of hxtalk_queryPushMsgList, parsed with fastjson (hence the setters).
 */
public class SystemMsg {
    private int status;
    private String userMsg;
    private List<MsgListBean> msgList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    public static class MsgListBean {
        private String msgId;
        private String msgInfo;
        private String orderId;
        private String sendDateTime;
        /**
         * An int flag, so it never reads as null; an absent key reads as 0.
         */
        private int belongSelf;
        /**
         * Kept as raw text; this class does not parse any structure inside it.
         */
        private String customDict;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMsgInfo() {
            return msgInfo;
        }

        public void setMsgInfo(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getSendDateTime() {
            return sendDateTime;
        }

        public void setSendDateTime(String sendDateTime) {
            this.sendDateTime = sendDateTime;
        }

        public int getBelongSelf() {
            return belongSelf;
        }

        public void setBelongSelf(int belongSelf) {
            this.belongSelf = belongSelf;
        }

        public String getCustomDict() {
            return customDict;
        }

        public void setCustomDict(String customDict) {
            this.customDict = customDict;
        }
    }
}
