package ctrip.android.imkit.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.SpecialJumpConfig;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDetailStartManager {

    /**
     * The context given on the first instance() call is kept for all later calls, and contexts
     * passed later are ignored.
     */
    private static ChatDetailStartManager manager = null;

    private Context mContext;

    private LoadingDialogFragment mDialog;

    private final String TAG = "ChatDetailStartManager";

    public ChatDetailStartManager() {
    }

    public static ChatDetailStartManager instance(Context mContext) {
        if (manager == null) {
            synchronized (ChatDetailStartManager.class) {
                if (manager == null) {
                    manager = new ChatDetailStartManager();
                    manager.mContext = mContext;
                }
            }
        }
        return manager;
    }

    public void gotoChatDetail(String conversationId, StartOption option) {
        IMConversation conversation = IMSDK.getService(IMConversationService.class).converstaionInfo(conversationId, true);
        gotoChatDetail(conversation, option);
    }

    /**
     * A null conversation yields a null model, which the three-argument overload logs and drops.
     */
    public void gotoChatDetail(IMConversation conversation, StartOption option) {
        ChatListModel model = chatListModelChange(conversation);
        gotoChatDetail(null, model, option);
    }

    public void gotoChatDetail(View cellView, ChatListModel mCellIM, StartOption option) {
        if (mContext == null) {
            LogUtil.d(TAG, "gotoChatDetail with null context");
            return;
        }
        // Taps rejected by checkClickValidate are dropped after logging.
        if (mCellIM == null || !Utils.checkClickValidate()) {
            LogUtil.d(TAG, "gotoChatDetail with null model OR click too fast");
            return;
        }
        gotoBizPage(cellView, mCellIM, option);
    }

    /**
     * Dispatches on the model type: group chat, single chat or message center. Other types do
     * nothing. A null option means scene and knowledge type 0 and no profile.
     */
    protected void gotoBizPage(View cellView, ChatListModel model, StartOption option) {
        if (option == null) {
            option = new StartOption();
        }
        if ("groupchat".equals(model.getType())) {
            //群组会话从chatlist进入
            ChatActivity.startChatDetailFromCov(mContext, model.getThreadId(), model.getPartnerId(), model.getTitle(), model.getConversationBizType(), ConversationType.GROUP_CHAT, option.sceneType, option.knowledgeType, option.userProfile);
            //上报群聊Action
            logActionForGroup(model.getPartnerId());
            // Chats clear the badge right after the start call, without checking that the screen
            // opened.
            removeRedDot(cellView, model);
        } else if ("chat".equals(model.getType())) {
            //单聊会话,从chatlist进入（非消息中心）
            ChatActivity.startChatDetailFromCov(mContext, model.getThreadId(), model.getPartnerId(), model.getTitle(), model.getConversationBizType(), ConversationType.CHAT, option.sceneType, option.knowledgeType, option.userProfile);
            removeRedDot(cellView, model);
        } else if ("message_center".equals(model.getType())) {
            String url = "/rn_message/main.js?Mail_PreviousPage=messagelist&CRNModuleName=RNMessage&CRNType=1&isShowWhiteNavbar=yes&MsgServiceID=" + model.getPartnerId();
            // For the message center the badge is cleared only when the URL opened. The click
            // trace is logged either way.
            if (ChatH5Util.openUrl(mContext, url, "")) {
                // 消息中心点击跳转成功，消除角标
                removeRedDot(cellView, model);
            }
            HashMap<String, Object> paramsMsgList = new HashMap<>();
            paramsMsgList.put("MsgServiceID", model.getPartnerId());
            paramsMsgList.put("MsgServiceType", model.getServiceTitle());
            paramsMsgList.put("RequestID", model.getRequestID());
            paramsMsgList.put("MessageCode", model.getBizType());
            paramsMsgList.put("LinkUrl", model.getLinkUrl());
            Map<String, Object> value = new HashMap<>();
            String currentuid = IMSDK.getService(IMLoginService.class).currentAccount();
            value.put("uid", currentuid);
            value.put("exetype", "click_list");
            value.put("msgno", model.getBatchCode());
            paramsMsgList.put("value", value);
            // Read after removeRedDot, so when the page opened and a cell view was given, the
            // count is already 0 and status is N.
            paramsMsgList.put("status",
                    model.getUnReadCount() > 0 ? "Y":"N");

            CtripActionLogUtil.logTrace("im_msglist_clickletter", paramsMsgList);
        }
    }

    /**
     * 以SchemUrl方式打开页面（点击去除角标）
     */
    public boolean gotoOtherPage(View cellView, ChatListModel mCellIM, String urlAppendParams) {
        String url = getOtherPageUrl(mCellIM, urlAppendParams);
        // The badge below is cleared whether or not the page opened.
        boolean isSuccess = ChatH5Util.openUrl(mContext, url, null, true);

        //  消除角标
        removeRedDot(cellView, mCellIM);
        return isSuccess;
    }

    /**
     * Returns an empty string when no jump URL is configured and the type or biz type has no
     * built-in route. urlAppendParams is appended raw, so the caller must encode it.
     */
    public String getOtherPageUrl(ChatListModel mCellIM, String urlAppendParams) {
        String url = "";
        //其他 分发
        int messageBizType = mCellIM.getConversationBizType();
        String schemeUrl = SpecialJumpConfig.checkJumpUrl(messageBizType);
        // A configured jump URL takes priority over the built-in group routes.
        if (!TextUtils.isEmpty(schemeUrl)) {
            //rn、h5
            url = Utils.urlAppendParam(schemeUrl, urlAppendParams);
        } else if ("groupchat".equals(mCellIM.getType())) {
            //群聊会话进入其他native（原生）
            if (messageBizType == 1001 || messageBizType == 1002 || messageBizType == 1105) {
                url = "ctrip://wireless/tour_general_chat?" + urlAppendParams;
            } else if (messageBizType == 1003) {
                url = "ctrip://wireless/hotel_chat?" + urlAppendParams;
            } else if (messageBizType == 1104) {
                String mGroupUrl;
                // Every environment other than FAT and UAT uses the production host.
                switch (IMSDK.getSDKOptions().envType) {
                    case FAT:
                        mGroupUrl = "https://gateway.fat.example/webapp/carch/im/index";
                        break;
                    case UAT:
                        mGroupUrl = "https://m.uat.example/webapp/carch/im/index";
                        break;
                    case PRD:
                    default:
                        mGroupUrl = "https://m.prd.example/webapp/carch/im/index";
                        break;
                }
                url = mGroupUrl + "?" + urlAppendParams;
            }
        }
        return url;
    }


    //  如果有红点或角标，消除状态
    protected void removeRedDot(View cellView, ChatListModel mCellIM) {
        // Needs both a cell view and a model. If either is missing, nothing is cleared, not even
        // the model's count.
        if (cellView != null && mCellIM != null) {
            cellView.findViewById(R.id.contact_unread_dot).setVisibility(View.GONE);
            cellView.findViewById(R.id.contact_unread_cnt).setVisibility(View.GONE);
            mCellIM.setUnReadCount(0);
        }
    }


    /**
     * 进入群会话时的上报
     */
    protected void logActionForGroup(String groupId) {
        Map<String, Object> value = new HashMap<>();
        value.put("ChannelCode", "im");
        value.put("UID", ChatUserManager.getLoginUid());
        value.put("GroupID", groupId);
        value.put("Timestamp", System.currentTimeMillis());
        CtripActionLogUtil.logCode("im_groupchat_enter", value);
    }

    //  模型的转变
    private ChatListModel chatListModelChange(IMConversation object) {
        ChatListModel model = null;
        if (object == null) {
            return model;
        } else {
            model = new ChatListModel();
            model.setType(object.getType());
            model.setOwnerId(object.getOwnerId());
            model.setPartnerId(object.getPartnerId());
            // An empty display title falls back to the partner id passed through
            // StringUtil.encryptUID.
            model.setTitle(TextUtils.isEmpty(object.getDisplayTitle()) ? StringUtil.encryptUID(object.getPartnerId()) : object.getDisplayTitle());
            model.setAvatarUrl(object.getAvatarUrl());
            model.setBlock(object.getIsBlock());
            model.setCreateTime(object.getCreateTime());
            model.setLastActivityTime(object.getLastActivityTime());
            model.setConversationBizType(object.getBizType());

            // With no cached last message, one message is read from the conversation service to
            // get the thread id. If none is found, the thread id stays unset.
            IMMessage message = object.getChatMessage();
            if (message == null) {
                List<IMMessage> list = IMSDK.getService(IMConversationService.class).messagesInConversation(object.getPartnerId(), null, 1);
                if (list != null && list.size() > 0) {
                    message = list.get(0);
                }
            }
            if (message != null) {
                model.setThreadId(message.getThreadId() == null ? "" : message.getThreadId());
            }
            model.setThreadSubTitle(object.getMessageThreadInfo() == null ? "" : object.getMessageThreadInfo().getSubject());
            model.setThreadLinkUrl(Utils.getThreadUrl(object.getMessageThreadInfo()));
        }
        return model;
    }

    public String getAppendParam(String partnerId, int type, int bizType, int channel) {
        // Values are joined without encoding. Example: partnerId abc, type 1, bizType 1003 and
        // channel 2 give
        // IMSdk_ConversationId=abc&IMSdk_ConversationType=1&IMSdk_BizType=1003&IMSdk_ChatFrom=2.
        String sb = "IMSdk_ConversationId=" + partnerId + "&" + "IMSdk_ConversationType=" + type + "&"
                + "IMSdk_BizType=" + bizType + "&" + "IMSdk_ChatFrom=" + channel;
        return sb;
    }

    /**
     * @param uid     联系人uid
     */
    public static String getChatSchema(String biztype, String uid, String from) {
        return "ctrip://wireless/chat_chat?biztype=" + biztype + "&uid=" + uid + "&from=" + from;
    }

    /**
     * @param gid     群组Id
     */
    public static String getGroupChatSchema(String biztype, String gid, String from) {
        return "ctrip://wireless/chat_groupchat?biztype=" + biztype + "&gid=" + gid + "&from=" + from;
    }

    /**
     * gotoBizPage uses these defaults when it is given no option.
     */
    public static class StartOption{
        public int sceneType = 0;
        public int knowledgeType = 0;
        public String userProfile;
    }

}
