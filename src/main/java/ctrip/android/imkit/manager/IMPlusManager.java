/*
 * Starts IM chat sessions by sending SOA requests through SOAHTTPHelperV2 and reports each outcome
 * through an IMResultCallBack. startChatFromBu waits for the IM SDK to finish initialising, then
 * picks the AI/bot path or the counsel path from sceneType. The AI path falls back to the counsel
 * path when the server says no AI chat is needed. On success, both paths open the chat screen
 * through ChatActivity.startChatDetailFromBU. The Cov variants and the question, work-sheet and
 * score calls only forward the raw response or exception to their callback. Start-counsel calls
 * also log an o_im_startCounsel trace carrying referer, buType and a result code.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imlib.sdk.implus.CloseWorkingSheetAPI;
import ctrip.android.imlib.sdk.implus.SendScoreAPI;
import ctrip.android.imlib.sdk.implus.StartCounselAPI;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;

public class IMPlusManager {
    /**
     * Created lazily by instance() without synchronization. The class holds no other state, so
     * every method works only from its arguments.
     */
    private static IMPlusManager instance;

    public static IMPlusManager instance() {
        if (instance == null) {
            instance = new IMPlusManager();
        }
        return instance;
    }

    //来自BU的IM沟通
    public void startChatFromBu(final Context context, final StartChatOption option, final IMResultCallBack callBack) {
        // A null option does nothing at all, and the callback is never called.
        if (option != null) {
            //走im+进来创建群聊先需要判断是否登录
            if (!IMSDK.getService(IMLoginService.class).isLogined()) {
                if (context != null && context instanceof Activity) {
                    ChatUserManager.jumpToLogin((Activity) context);
                }
            }
            final int sceneType = option.sceneType;
            // Work is deferred until the SDK reports it has initialised. The success flag is not
            // checked, so the request is sent either way. Both branches pass a null Activity and
            // an empty chatId, which makes the server create the group rather than reuse a
            // partner.
            IMSDK.addIMSDKInitStatusListener(new IMSDKInitStatusListener() {
                @Override
                public void finishInited(boolean success) {
                    // sceneType 1 goes to the counsel request; any other value, including the
                    // default 0, goes to the AI chat request.
                    if (supportAIChat(sceneType)) {
                        startAIChatForBU(null, "", option, callBack);
                    } else {
                        startCounselForBU(null, "", option, callBack);
                    }
                }
            });
        }
    }

    /**
     * Sends a StartCounsel request with referer BU_PAGE, opens the group chat on an accepted
     * response, and reports SUCCESS or FAILED to the callback exactly once.
     */
    private void startCounselForBU(final Activity context, final String chatId, final StartChatOption option, final IMResultCallBack callBack) {
        if (option != null) {
            String referer = "BU_PAGE";
            // Holds the trace fields. Each callback branch adds a "code" entry before logging, so
            // the trace always carries the referer, the buType and an outcome.
            final Map<String, Object> map = new HashMap<>();
            map.put("referer", referer);
            map.put("buType", option.buType);
            StartCounselAPI.orderInfoV2 orderInfo = new StartCounselAPI.orderInfoV2();
            orderInfo.pageId = option.pageId;
            orderInfo.extProperty = option.buExt;
            SOAHTTPHelperV2.getInstance().sendRequest(
                    new StartCounselAPI.StartCounselRequest(StartCounselAPI.ContentType.IM, option.bizType, option.buType, chatId,
                            orderInfo, referer, option.userProfile),
                    StartCounselAPI.StartCounselResponse.class, new SOAHTTPHelperV2.HttpCallback<StartCounselAPI
                            .StartCounselResponse>() {
                        @Override
                        public void onFailed(BaseHTTPRequest requst, Exception e) {
                            if (callBack != null) {
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                            // 502 marks a transport failure. 501, below, marks a response that has
                            // no status. Otherwise the server's own status code is logged.
                            map.put("code", "502");
                            CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                        }

                        @Override
                        public void onSuccess(StartCounselAPI.StartCounselResponse response) {
                            if (response.status != null) {
                                String code = response.status.code;
                                map.put("code", code);
                                CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                                // Only codes 200, 201 and 302 are accepted, and the chat opens
                                // only when the conversation has a partnerJid and chatType
                                // "groupchat" and no chatId was passed. Every other case falls
                                // through to the FAILED callback at the end, after the trace has
                                // already been logged.
                                if ("200".equals(code) || "201".equals(code) || "302".equals(code)) {
                                    if (response.conversation != null) {
                                        String threadId = response.conversation.threadId;
                                        if (!TextUtils.isEmpty(response.conversation.partnerJid) && TextUtils.isEmpty(chatId)
                                                && TextUtils.equals("groupchat", response.conversation.chatType)) {
                                            if (TextUtils.isEmpty(option.extraParams)) {
                                                // The boolean argument is false only for code 200
                                                // and true for 201 and 302. The two calls differ
                                                // only in whether extraParams is appended, and an
                                                // empty extraParams picks the shorter overload.
                                                ChatActivity.startChatDetailFromBU(context, response.conversation.partnerJid, null,
                                                        response.conversation.gType, threadId, option.aiQuestionValue,
                                                        option.aiQuestionKey, option.aiParam != null ? option.aiParam.toString() : "",
                                                        "200".equals(code) ? false : true, option.sceneType, option.knowledgeType,
                                                        option.userProfile);
                                            } else {
                                                ChatActivity.startChatDetailFromBU(context, response.conversation.partnerJid, null,
                                                        response.conversation.gType, threadId, option.aiQuestionValue,
                                                        option.aiQuestionKey, option.aiParam != null ? option.aiParam.toString() : "",
                                                        "200".equals(code) ? false : true, option.sceneType, option.knowledgeType,
                                                        option.userProfile, option.extraParams);
                                            }
                                            if (callBack != null) {
                                                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                                            }
                                            // Returning here skips the FAILED callback at the end
                                            // of onSuccess.
                                            return;
                                        }
                                    }
                                }
                            } else {
                                map.put("code", "501");
                                CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                            }
                            if (callBack != null) {
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 创建人工群聊 (covRobot 或者 BURobot 入群)
     *
     * @param chatId
     */
    public void startCounselForCov(final Activity context, final String chatId, final StartChatOption option, final IMResultCallBack callBack) {
        // Same request as startCounselForBU, but with referer IM_CONV. Here any response carrying
        // a status counts as SUCCESS and is handed to the callback whole, so the caller must check
        // status.code and open the chat itself.
        if (option != null) {
            String referer = "IM_CONV";
            final Map<String, Object> map = new HashMap<>();
            map.put("referer", referer);
            map.put("buType", option.buType);
            StartCounselAPI.orderInfoV2 orderInfo = new StartCounselAPI.orderInfoV2();
            orderInfo.pageId = option.pageId;
            orderInfo.extProperty = option.buExt;
            SOAHTTPHelperV2.getInstance().sendRequest(
                    new StartCounselAPI.StartCounselRequest(StartCounselAPI.ContentType.IM, option.bizType, option.buType, chatId,
                            orderInfo, referer, option.userProfile),
                    StartCounselAPI.StartCounselResponse.class, new SOAHTTPHelperV2.HttpCallback<StartCounselAPI
                            .StartCounselResponse>() {
                        @Override
                        public void onFailed(BaseHTTPRequest requst, Exception e) {
                            if (callBack != null) {
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                            map.put("code", "502");
                            CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                        }

                        @Override
                        public void onSuccess(StartCounselAPI.StartCounselResponse response) {
                            if (response.status != null) {
                                String code = response.status.code;
                                map.put("code", code);
                                CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                                }
                            } else {
                                map.put("code", "501");
                                CtripActionLogUtil.logTrace("o_im_startCounsel", map);
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * AI|BOT创建群聊BU
     */
    private void startAIChatForBU(final Activity context, final String chatId, final StartChatOption option, final IMResultCallBack callBack) {
        // Builds the AI chat request from option: the page id and buExt go into OrderInfo, and
        // buType and chatId go into AcdInfo.
        if (option != null) {
            AIChatAPI.OrderInfo orderInfo = new AIChatAPI.OrderInfo();
            orderInfo.pageId = option.pageId;
            orderInfo.extProperty = option.buExt;
            AIChatAPI.AcdInfo acdInfo = new AIChatAPI.AcdInfo();
            acdInfo.buType = option.buType;
            acdInfo.partnerId = chatId;
            // An empty chatId becomes partner 0. Otherwise it is parsed with Long.parseLong, so a
            // non-numeric chatId throws NumberFormatException before any request is sent.
            long adjustChatPartner = TextUtils.isEmpty(chatId) ? 0 : Long.parseLong(chatId);
            SOAHTTPHelperV2.getInstance().sendRequest(new AIChatAPI.StartAIChatRequestType(
                            option.bizType,
                            option.buType,
                            adjustChatPartner,
                            option.aiParam,
                            orderInfo, acdInfo, option.userProfile)
                    , AIChatAPI.StartAIChatResponseType.class, new SOAHTTPHelperV2.HttpCallback<AIChatAPI.StartAIChatResponseType>() {
                        @Override
                        public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                            if (callBack != null) {
                                // Unlike the other failure branches, this one passes the request
                                // and the exception to the callback.
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, baseHTTPRequest, e);
                            }
                        }

                        @Override
                        public void onSuccess(AIChatAPI.StartAIChatResponseType response) {
                            if (response == null) {
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                }
                            } else {
                                // The request counts as accepted only when status.code is 0 and
                                // groupInfo is present. Anything else, including a missing status,
                                // reports FAILED.
                                if (response.status != null && response.groupInfo != null && response.status.code == 0) {
                                    boolean allBot = response.needAIChat;
                                    // needAIChat false means fall back: the same context, chatId,
                                    // option and callback go to startCounselForBU, which then
                                    // reports the result itself.
                                    if (!allBot) { //降级
                                        startCounselForBU(context, chatId, option, callBack);
                                    } else {
                                        // Here allBot starts true and turns false at the first
                                        // non-null member whose isBot is false. Null entries are
                                        // skipped, and a null or empty member list leaves it true.
                                        // Example: members [bot, null, human] gives false, and
                                        // [bot, null] gives true.
                                        if (response.members != null && response.members.size() > 0) {
                                            for (int i = 0; i < response.members.size(); i++) {
                                                if (response.members.get(i) != null) {
                                                    if (!response.members.get(i).isBot) {
                                                        allBot = false;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // A groupId of 0 is treated as no group created, so the
                                        // result is FAILED even though status.code was 0.
                                        if (response.groupInfo.groupId == 0) {
                                            if (callBack != null) {
                                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                            }
                                        } else {
                                            String threadId = response.threadId;
                                            if (TextUtils.isEmpty(option.extraParams)) {
                                                // The numeric groupId is turned into a string to
                                                // serve as the chat partner id. allBot fills the
                                                // boolean slot that the counsel path fills from the
                                                // status code.
                                                ChatActivity.startChatDetailFromBU(context, response.groupInfo.groupId + "", response.groupInfo.groupName,
                                                        response.groupInfo.gType, threadId, option.aiQuestionValue, option.aiQuestionKey,
                                                        option.aiParam != null ? option.aiParam.toString() : "", allBot, option.sceneType, option.knowledgeType,
                                                        option.userProfile);
                                            } else {
                                                ChatActivity.startChatDetailFromBU(context, response.groupInfo.groupId + "", response.groupInfo.groupName,
                                                        response.groupInfo.gType, threadId, option.aiQuestionValue, option.aiQuestionKey,
                                                        option.aiParam != null ? option.aiParam.toString() : "",
                                                        allBot,
                                                        option.sceneType, option.knowledgeType, option.userProfile, option.extraParams);
                                            }
                                            if (callBack != null) {
                                                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                                            }
                                        }
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * AI|BOT创建群聊 (covRobot 或者 BURobot 入群)
     *
     * @param bizType
     * @param buType
     * @param chatId
     * @param userProfile
     * @param aiParam
     * @param callBack
     */
    public void startAIChatForCov(int bizType, String buType, String chatId, String userProfile, JSONObject aiParam, final IMResultCallBack<AIChatAPI.StartAIChatResponseType> callBack) {
        // Unlike startAIChatForBU, this sends an empty OrderInfo, does no status or member checks,
        // and hands the raw response to the callback as SUCCESS. chatId is parsed the same way, so
        // a non-numeric value throws before sending.
        AIChatAPI.AcdInfo acdInfo = new AIChatAPI.AcdInfo();
        acdInfo.buType = buType;
        acdInfo.partnerId = chatId;
        long adjustChatPartner = TextUtils.isEmpty(chatId) ? 0 : Long.parseLong(chatId);
        SOAHTTPHelperV2.getInstance().sendRequest(new AIChatAPI.StartAIChatRequestType(
                        bizType,
                        buType,
                        adjustChatPartner,
                        aiParam,
                        new AIChatAPI.OrderInfo(), acdInfo, userProfile)
                , AIChatAPI.StartAIChatResponseType.class, new SOAHTTPHelperV2.HttpCallback<AIChatAPI.StartAIChatResponseType>() {
                    @Override
                    public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                        }
                    }

                    @Override
                    public void onSuccess(AIChatAPI.StartAIChatResponseType response) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }
                    }
                }
        );
    }

    /**
     * 在网络线程发送AI问题消息
     *
     * @param localId
     * @param groupID
     * @param msgType
     * @param bizType
     * @param buType
     * @param body
     * @param threadId
     * @param userProfile
     * @param callBack
     */
    public void sendAIQuestion(final String localId, final long groupID, final int msgType, final int bizType,
                               final String buType, final String body, final String threadId,
                               final String userProfile,
                               final IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType> callBack) {
        // The request is built and sent from a Runnable passed to ThreadUtils.runOnNetwork, so the
        // calling thread returns at once. On failure the callback receives the exception, and on
        // success it receives the response.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                SOAHTTPHelperV2.getInstance().sendRequest(new AIChatAPI.SendAIChatMessageRequestType(
                                localId,
                                groupID,
                                msgType,
                                bizType,
                                buType,
                                body,
                                threadId,
                                userProfile)
                        , AIChatAPI.SendAIChatMessageResponseType.class, new SOAHTTPHelperV2.HttpCallback<AIChatAPI.SendAIChatMessageResponseType>() {
                            @Override
                            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                                }

                            }

                            @Override
                            public void onSuccess(AIChatAPI.SendAIChatMessageResponseType response) {
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * 用户侧关闭工单
     *
     * @param agentUid
     * @param customerUid
     * @param gid
     * @param callBack
     */
    public void closeWorkingSheet(String agentUid, String customerUid, String gid,
                                  final IMResultCallBack<CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType> callBack) {
        // SUCCESS here only means a response arrived. Whether the server actually closed the work
        // sheet is left to the caller to read from the response.
        SOAHTTPHelperV2.getInstance().sendRequest(new CloseWorkingSheetAPI.CloseWorkSheetByCustomerRequestType(agentUid, customerUid, gid)
                , CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType.class, new SOAHTTPHelperV2.HttpCallback<CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType>() {
                    @Override
                    public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        }
                    }

                    @Override
                    public void onSuccess(CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType response) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }
                    }
                }
        );
    }

    /**
     * 评价保存
     *
     * @param id
     * @param score
     * @param suggestion
     * @param tags
     * @param callBack
     */
    public void addScore(long id, int score, String suggestion, String tags,
                         final IMResultCallBack<SendScoreAPI.AddScoreResponseType> callBack) {
        // As with closeWorkingSheet, SUCCESS only means a response arrived, and the exception is
        // passed on failure.
        SOAHTTPHelperV2.getInstance().sendRequest(new SendScoreAPI.AddScoreRequestType(id, score, suggestion, tags),
                SendScoreAPI.AddScoreResponseType.class, new SOAHTTPHelperV2.HttpCallback<SendScoreAPI.AddScoreResponseType>() {
                    @Override
                    public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        }
                    }

                    @Override
                    public void onSuccess(SendScoreAPI.AddScoreResponseType response) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }
                    }
                });
    }

    /**
     * Only sceneType 1 turns AI chat off. Every other value, including StartChatOption's default
     * 0, selects the AI path in startChatFromBu.
     */
    public boolean supportAIChat(int sceneType) {
        if (sceneType == 1) {
            return false;
        }
        return true;
    }

    /**
     * Mutable holder of the parameters that startChatFromBu copies into the request bodies and
     * into startChatDetailFromBU. Callers fill its fields directly. aiParam is sent as JSON and
     * also passed to the chat screen as a string, or "" when null.
     */
    public static class StartChatOption {
        public int bizType;
        public String buType;
        public String pageId;
        public String extraParams;
        public JSONObject buExt;
        public String aiQuestionValue;
        public String aiQuestionKey;
        public JSONObject aiParam;
        /**
         * With the default 0, supportAIChat returns true, so a caller must set 1 to go straight to
         * the counsel request.
         */
        public int sceneType = 0;
        public int knowledgeType = 0;
        public String userProfile;
    }
}
