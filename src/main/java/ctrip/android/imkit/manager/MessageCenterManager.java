/*
 * Fetches, caches and edits the message-center list for the logged-in account.
 * getMessageCenterInfo can first answer from the cached MessageList JSON, without unread counts.
 * It then posts to the server and, on success, stores MessageList and ConfigList, parses the list
 * into ChatListModel rows and calls back again, so a caller that asks for the cache may get two
 * results. deleteMessageCenterInfo asks the server to delete one service's entry, then drops it
 * from the top IDs and from the cached list. parseTopMessageID reads the cached ConfigList and
 * marks as pinned the IDs from its top_messages entry that appear in the given rows, recording
 * them in mTopMessageID and Constants.mTops.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterManager {
    /**
     * The account logged in now. The keys below and the UID sent in getMessageCenterList follow it.
     */
    private static String currentUid() {
        return IMSDK.getService(IMLoginService.class).currentAccount();
    }

    /**
     * The key is the account ID followed by a suffix: account "u1" gives "u1message_center_info",
     * so each account reads its own cache.
     */
    public static String messageInfoKey() {
        return currentUid() + "message_center_info";
    }

    public static String messageTopKey() {
        return currentUid() + "message_center_top";
    }
    /**
     * IDs this class last added to Constants.mTops. parseTopMessageID removes exactly these before
     * adding new ones, so other entries in mTops are left alone.
     */
    public static ArrayList<String> mTopMessageID = new ArrayList<>();

    /**
     * 删除当前账号的消息
     */
    public static void deleteMessageCenterInfo(final int serviceID, final String timeStamp,
            final IMResultCallBack callBack) {
        String url = IMUrlConfig.deleteMessageCenterInfo();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("MsgServiceID", serviceID);
        requestParams.put("Timestamp", timeStamp);
        IMHttpClientManager.instance().asyncPostRequest(url, requestParams, new IMResultCallBack<JSONObject>() {

            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                // Success needs both the SUCCESS code and a non-null body. Otherwise the callback
                // gets FAILED and the exception, which may be null. On success the caller is told
                // before the local clean-up runs.
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, null, null);
                    }
                    // The ID is passed as text, the same form parseMessageCenterInfo uses for
                    // partner IDs.
                    Constants.removeTopConversationID("" + serviceID);
                    deleteLocalCache(serviceID);
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    /**
     * 删除本地缓存中的信息
     */
    private static void deleteLocalCache(int serviceID) {
        // JSONArray.remove exists only from API level 19. On older devices the cached entry stays
        // until the next successful fetch overwrites the cache.
        if (Build.VERSION.SDK_INT >= 19) {
            String messageCenterInfo = String
                    .valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), messageInfoKey(), ""));
            try {
                // An empty or malformed cache string throws here; the catch below leaves the cache
                // as it was.
                JSONArray jsonArray = new JSONArray(messageCenterInfo);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ob = jsonArray.optJSONObject(i);
                        if (ob != null) {
                            int serviceId = ob.optInt("MsgServiceID");
                            // Only the first matching entry is removed and written back at once.
                            // Returning right away also avoids walking indices that shifted after
                            // the removal.
                            if (serviceId == serviceID) {
                                jsonArray.remove(i);
                                SharedPreferencesUtil
                                        .put(IMSDK.getContext(), messageInfoKey(), jsonArray.toString());
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveCurrentActivityTime(final String time) {
    }

    /**
     * 获取消息中心信息
     */
    public static void getMessageCenterInfo(final Context context, boolean needCache,
            final IMResultCallBack callBack) {
        // Cached rows are parsed without unread counts. An empty cache throws and is caught, and
        // an empty array parses to null, so in both cases no cached callback is made. The network
        // request below is still sent.
        if (needCache) {
            String messageCenterInfo = String
                    .valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), messageInfoKey(), ""));
            try {
                JSONArray jsonArray = new JSONArray(messageCenterInfo);
                List<ChatListModel> infos = parseMessageCenterInfo(context, false, jsonArray);
                if (infos != null) {
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, infos, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request is always sent, even after a cached answer has already gone to the callback.
        String url = IMUrlConfig.getMessageCenterList();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("UID", currentUid());
        requestParams.put("ChannelType", "APP");
        requestParams.put("Option", 1);
        IMHttpClientManager.instance().asyncPostRequest(url, requestParams, new IMResultCallBack<JSONObject>() {

            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    JSONArray topInfo = jsonObject.optJSONArray("ConfigList");
                    JSONArray messageInfos = jsonObject.optJSONArray("MessageList");
                    // Each part is cached only when the response has it, so a response that lacks
                    // one keeps the old cached value.
                    if (messageInfos != null) {
                        SharedPreferencesUtil
                                .put(BaseContextUtil.getApplicationContext(), messageInfoKey(), messageInfos.toString());
                    }
                    if (topInfo != null) {
                        SharedPreferencesUtil
                                .put(BaseContextUtil.getApplicationContext(), messageTopKey(), topInfo.toString());
                    }
                    // A missing or empty MessageList parses to null, so the callback gets FAILED
                    // even though the request itself succeeded.
                    List<ChatListModel> infos = parseMessageCenterInfo(context, true, messageInfos);
                    if (callBack != null) {
                        callBack.onResult(infos != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, infos, null);
                    }
                } else if (callBack != null) {
                    callBack.onResult(ErrorCode.FAILED, null, e);
                }
            }
        }, 15000);
    }

    /**
     * Builds one row per array element and returns null for a null or empty array. An exception
     * inside the loop ends parsing, and the rows added before it are still returned.
     */
    private static List<ChatListModel> parseMessageCenterInfo(Context context, boolean needUnread,
            JSONArray messageInfos) {
        List<ChatListModel> list = null;
        if (messageInfos != null && messageInfos.length() > 0) {
            list = new ArrayList<>();
            try {
                JSONObject messageItem, messageContentItem;
                ChatListModel messageModel;
                JSONArray messageContentItems;
                for (int i = 0; i < messageInfos.length(); i++) {
                    messageItem = messageInfos.optJSONObject(i);
                    messageModel = new ChatListModel();
                    messageModel.setType("message_center");
                    // A missing ID reads as 0, giving partner ID "0".
                    int serviceId = messageItem.optInt("MsgServiceID");
                    messageModel.setPartnerId(String.valueOf(serviceId));
                    messageModel.setServiceTitle(messageItem.optString("MsgServiceTitle"));
                    messageModel.setTitle(messageItem.optString("MsgServiceTitle"));
                    // Only server responses carry fresh counts. Rows built from the cache keep the
                    // model's default count.
                    if (needUnread) {
                        messageModel.setUnReadCount(messageItem.optInt("NewCount"));
                    }
                    messageModel.setAvatarUrl(messageItem.optString("MsgServiceIcon"));
                    messageContentItems = messageItem.optJSONArray("Items");
                    if (messageContentItems != null && messageContentItems.length() > 0) {
                        // Only the first element of Items supplies the content, link and time for
                        // the row.
                        messageContentItem = messageContentItems.optJSONObject(0);
                        if (messageContentItem != null) {
                            messageModel.setBatchCode(messageContentItem.optString("BatchCode"));
                            messageModel.setRequestID(messageContentItem.optString("RequestID"));
                            messageModel.setBizType(messageContentItem.optString("MsgType"));
                            messageModel.setLinkUrl(messageContentItem.optString("RedirectUrl"));
                            messageModel.setMsgID(messageContentItem.optLong("MsgID", 0));
                            messageModel.setMessage(messageContentItem.optString("Content"));
                            // Defaults to "0" when PostTime is absent. The raw value is stored as
                            // the post time, and the trimmed value below becomes the last activity
                            // time.
                            String postTime = messageContentItem.optString("PostTime", "0");
                            messageModel.setPostTime(postTime);
                            if (!TextUtils.isEmpty(postTime)) {
                                // Keeps the text between "(" and the offset's sign, e.g.
                                // "(1500000000000-0700)" or "(1500000000000+0800)" gives
                                // "1500000000000". Anything else, including the default "0", is
                                // kept unchanged.
                                int offset = postTime.contains("-") ? postTime.indexOf("-") : postTime.indexOf("+");
                                if (postTime.contains("(") && offset >= 0) {
                                    postTime = postTime.substring(postTime.indexOf("(") + 1, offset);
                                }
                            }
                            messageModel.setLastActivityTime(postTime);
                        }
                    }
                    messageModel.setTrace_code("");
                    list.add(messageModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Synchronized on the class, so two calls cannot interleave their updates of mTopMessageID and
     * Constants.mTops.
     */
    public static synchronized void parseTopMessageID(List<ChatListModel> messageModels) {
        // Partner IDs of the given rows, with null rows skipped. A null or empty list means no ID
        // can be pinned.
        List<String> getMessages = new ArrayList<>();
        if (messageModels != null && messageModels.size() > 0) {
            for (ChatListModel model : messageModels) {
                if (model != null) {
                    getMessages.add(model.getPartnerId());
                }
            }
        }

        String topString = String
                .valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), messageTopKey(), ""));
        // Clears this class's earlier pins before reading. If anything below fails, no pins from
        // this class remain.
        Constants.mTops.removeAll(mTopMessageID);
        mTopMessageID.clear();
        try {
            // An empty cached config throws JSONException, which is caught, so the pins stay
            // cleared.
            JSONArray array = new JSONArray(topString);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null && "top_messages"
                            .equalsIgnoreCase(object.optString("ConfigCategory"))) {
                        String content = object.optString("ConfigContent");
                        if (!TextUtils.isEmpty(content)) {
                            // ConfigContent is itself a JSON array held as a string, so it is
                            // parsed a second time.
                            JSONArray topArray = new JSONArray(content);
                            if (topArray != null && topArray.length() != 0) {
                                for (int t = 0; t < topArray.length(); t++) {
                                    JSONObject top = topArray.optJSONObject(t);
                                    if (top != null) {
                                        // optString returns a numeric ID as text, so 12 becomes
                                        // "12" and matches partner IDs made with String.valueOf.
                                        String id = top.optString("MsgServiceID");
                                        if (!TextUtils.isEmpty(id)) {
                                            // An ID is pinned only if its row is present. For a
                                            // top list of 12 and 30 with rows 12 and 40, only "12"
                                            // is pinned.
                                            if (getMessages.contains(id)) {
                                                mTopMessageID.add(id);
                                                Constants.mTops.add(id);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
