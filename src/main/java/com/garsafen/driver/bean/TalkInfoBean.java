/*
 * Holds a status code, error code, description and user message, plus a nested PreTalkInfoBean
 * with the identifiers for a talk: group, user name, boss driver, driver, order and channel order,
 * two time strings and a canTalk flag. Every member is a plain getter and setter with no checks or
 * derived values. Callers therefore read back exactly what was last set. A new instance has a null
 * nested bean, null strings and zero ints.
 */
package com.garsafen.driver.bean;

public class TalkInfoBean {

    /**
     * Null until setPreTalkInfo is called, so code that reads the nested fields must check it
     * first.
     */
    private PreTalkInfoBean preTalkInfo;
    /**
     * Integer status code that nothing in this class interprets; it reads as 0 until set.
     */
    private int status;


    private String errorcode;
    private String desc;
    private String userMsg;

    public PreTalkInfoBean getPreTalkInfo() {
        return preTalkInfo;
    }

    public void setPreTalkInfo(PreTalkInfoBean preTalkInfo) {
        this.preTalkInfo = preTalkInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    /**
     * The class is static, so it can be created with new TalkInfoBean.PreTalkInfoBean() without an
     * outer instance.
     */
    public static class PreTalkInfoBean {

        private String groupId;
        private String uName;
        private String bossDriverId;
        private String driverId;
        private String orderId;
        private String channelOrderId;
        private String uImid;
        /**
         * The deadline and current time are kept as strings; nothing here parses or compares them.
         */
        private String deadLineBJ;
        private String nowBJ;
        /**
         * Stored as an int rather than a boolean, and 0 by default.
         */
        private int canTalk;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        /**
         * getuImid/setuImid and getUImid/setUImid further down read and write the same uImid
         * field, so a value set through either pair is seen through both.
         */
        public String getuImid() {
            return uImid;
        }

        public void setuImid(String uImid) {
            this.uImid = uImid;
        }

        public String getBossDriverId() {
            return bossDriverId;
        }

        public void setBossDriverId(String bossDriverId) {
            this.bossDriverId = bossDriverId;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getChannelOrderId() {
            return channelOrderId;
        }

        public void setChannelOrderId(String channelOrderId) {
            this.channelOrderId = channelOrderId;
        }

        public String getUImid() {
            return uImid;
        }

        public void setUImid(String uImid) {
            this.uImid = uImid;
        }

        public String getDeadLineBJ() {
            return deadLineBJ;
        }

        public void setDeadLineBJ(String deadLineBJ) {
            this.deadLineBJ = deadLineBJ;
        }

        public String getNowBJ() {
            return nowBJ;
        }

        public void setNowBJ(String nowBJ) {
            this.nowBJ = nowBJ;
        }

        public int getCanTalk() {
            return canTalk;
        }

        public void setCanTalk(int canTalk) {
            this.canTalk = canTalk;
        }
    }
}
