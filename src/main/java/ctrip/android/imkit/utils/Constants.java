/*
 * Holds shared constants for the chat kit: a request code, broadcast actions, list-type keys,
 * conversation business type numbers and fixed prompt texts. It also keeps two public static lists
 * that track pinned conversation IDs. Adding and removing keep an ID in both lists at most once.
 * clearTopConversations drops from mTops only the IDs recorded in mTopConversationID, while
 * clearAllTops also empties MessageCenterManager's pinned message list.
 */
package ctrip.android.imkit.utils;

import android.text.TextUtils;

import ctrip.android.imkit.manager.MessageCenterManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

import java.util.ArrayList;

/**
 * <b>desc：</b> 常量
 *
 */
public final class Constants {

    public static final int REQ_CODE_CHOOSE_FILE = 104;
    public static final String CHAT_BIZ_CODE = "ct_chat";
    // 网络改变广播
    public static final String ACTION_NET_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ACTION_LOCATION_SUCCESS = "ctrip.location.coordinate.success";
    public static final String ACTION_ONLINE_MESSAGE = IMSDKConfig.ACTION_CHAT_MESSAGE;
    public static final String ACTION_OFFLINE_MESSAGE = "ctrip.business.push.receiver.1.2043";
    public static final String MESSAGE_FROM_ONLINE_PUSH = "onlinepush";
    public static final String MESSAGE_FROM_OFFLINE_PUSH = "offlinepush";
    public static final String LIST_TYPE_MESSAGE = "message_center";
    public static final String LIST_TYPE_GROUP_CHAT = "groupchat";
    public static final String LIST_TYPE_CHAT = "chat";
    public static final int CONVERSATION_BIZ_TYPE_CUSTOM_SERVICE = 1110;
    /**
     * 网络确认相关
     */
    public static final String TAG_NETWORK_CONFIRM = "NotWifiConfirm";

    public static final String typingPrompt = "对方正在输入...";

    public static final String transferPromote = "正在转接中...";

    public static final int CONVERSATION_BIZ_TYPE_HOTEL = 114;
    public static final int CONVERSATION_BIZ_TYPE_TRAIN = 1302;
    public static final int CONVERSATION_BIZ_TYPE_BNB = 5;
    public static final int CONVERSATION_BIZ_TYPE_CAR = 108;
    public static final int CONVERSATION_BIZ_TYPE_CORP = 1316;

    public static final String UNSUPPORT_MESSAGE_TIP = "暂不支持的消息类型，请升级到最新版本";
    public static final String UNKNOWN_MESSAGE_TIP = "消息内容不能够显示";
    public static final String UNSUPPORT_SYS_MESSAGE_TIP = "暂不支持的消息类型，请升级到最新版本";

    /**
     * Holds the IDs pinned through addTopConversationID; mTops is public as well, so it can also
     * hold entries put there directly.
     */
    public static ArrayList<String> mTopConversationID = new ArrayList<>();
    public static ArrayList<String> mTops = new ArrayList<>();

    public Constants() {
    }

    /**
     * Empty or null IDs are ignored. The contains checks keep each list free of duplicates, so
     * adding the same ID twice leaves one entry.
     */
    public static void addTopConversationID(String conversationID) {
        if (TextUtils.isEmpty(conversationID)) return;

        if (!mTopConversationID.contains(conversationID))
            mTopConversationID.add(conversationID);

        if (!mTops.contains(conversationID))
            mTops.add(conversationID);
    }

    public static void removeTopConversationID(String conversationID) {
        if (TextUtils.isEmpty(conversationID)) return;

        if (mTopConversationID.contains(conversationID))
            mTopConversationID.remove(conversationID);

        if (mTops.contains(conversationID))
            mTops.remove(conversationID);
    }

    /**
     * Removes from mTops only the IDs also in mTopConversationID, then clears that list, so
     * entries put into mTops directly survive. When nothing is recorded it returns without
     * touching mTops.
     */
    public static void clearTopConversations() {
        if (mTopConversationID == null || mTopConversationID.size() <= 0) return;

        mTops.removeAll(mTopConversationID);
        mTopConversationID.clear();
    }

    /**
     * Unlike clearTopConversations, this also drops mTops entries that were not added through
     * addTopConversationID, and it clears the message center's pinned message IDs.
     */
    public static void clearAllTops() {
        mTopConversationID.clear();
        mTops.clear();
        MessageCenterManager.mTopMessageID.clear();
    }
}
