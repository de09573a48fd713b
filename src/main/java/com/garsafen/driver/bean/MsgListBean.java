/*
 * Holds the reply status and message and a list of chat entries, each a group id paired with a
 * user IM id.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of hxtalk_queryPassengerMsgList: the chats of the driver.
 */
public class MsgListBean {
    private int status;
    private String userMsg;
    private List<ChatInfoListBean> chatInfoList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<ChatInfoListBean> getChatInfoList() {
        return chatInfoList;
    }

    public static class ChatInfoListBean {
        private String groupId;
        private String uImid;

        public String getGroupId() {
            return groupId;
        }

        /**
         * Named getuImid, keeping the field's lowercase u, so callers must use this exact name.
         */
        public String getuImid() {
            return uImid;
        }
    }
}
