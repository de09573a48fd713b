/*
 * Runs a customer-service group chat that sends the user's text either to an AI question service
 * (robot mode) or through the normal group-chat path (agent mode). On creation it reads the launch
 * arguments, fetches active group members and, once the group's extend data gives a bu type,
 * starts an AI or a common session. The robot and agent state lives in isRobotMode and hasAgent
 * and changes only through setChatRobotMode. That method is called from member fetches, AI send
 * responses, the close-service button and EventBus events. A successful transfer event can open
 * another group chat and finish the activity, and leaving the view logs an analytics code.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ForwardCustomEvent;
import ctrip.android.imkit.viewmodel.events.TransferCustomEvent;
import ctrip.android.imkit.widget.chat.ChatScoreMessageHolder;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.AIChatAPI;
import ctrip.android.imlib.sdk.implus.ChatAIQuestion;
import ctrip.android.imlib.sdk.implus.CloseWorkingSheetAPI;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 客服聊天页面(AI chat)
 */
public class AIGroupChatFragment extends GroupChatFragment {

    /**
     * Makes startChatOnCreate start a session at most once per fragment, even though both
     * onActivityCreated and groupInfoLoad call it.
     */
    private boolean startCounselSent = false;

    /**
     * Pending question from the launch arguments; onResume sends it once and then clears it.
     */
    protected ChatAIQuestion aiQuestion;
    //当前是否与机器人聊天
    protected boolean isRobotMode = true;
    //当前场景是否支持机器人聊天
    protected boolean supportRobot = true;
    //是否有人工客服
    protected boolean hasAgent = false;
    /**
     * Read from the group info extend "butype" field; passed to the AI send and start calls and to
     * the VoIP call.
     */
    protected String buType = "";
    /**
     * Zero sends plain text with AI action 0; any other value sends a custom message with action 7
     * and the aiParam data as ext.
     */
    protected int knowledgeType = 0;
    protected String userProfile = "";
    /**
     * Extra JSON sent with AI requests; "UID" is set to the current account, and "key" is written
     * per request.
     */
    protected JSONObject aiParam;
    protected String inputTitle;
    /**
     * Set when an event moves the chat to an agent; reported as "result" in onDestroyView.
     */
    protected boolean switchAgent = false;
    /**
     * True after a successful AI start that still needs AI chat; reported as the "entrance" value
     * in onDestroyView.
     */
    protected boolean entranceAIMode = false;

    public static AIGroupChatFragment newInstance(Bundle bundle) {
        AIGroupChatFragment chatDetailFragment = new AIGroupChatFragment();
        chatDetailFragment.setArguments(bundle);
        return chatDetailFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetching members first lets an agent already in the group switch the page out of robot
        // mode.
        fetchGroupMember();
        Bundle bundle = getArguments();
        if (bundle != null){
            int sceneType = bundle.getInt("chatSceneType", 0);
            // The scene type alone decides whether robot mode is allowed here; setChatRobotMode
            // never enables robot mode when this is false.
            supportRobot = IMPlusManager.instance().supportAIChat(sceneType);
            knowledgeType = bundle.getInt("chatKnowledgeType", 0);
            userProfile = bundle.getString("chatUserProfile", userProfile);
            inputTitle = bundle.getString("chatTitle", inputTitle);
            customerThreadID = bundle.getString("chatThreadId", customerThreadID);
            String questionValue = bundle.getString("chatAIQuestionValue");
            String questionKey = bundle.getString("chatAIQuestionKey");
            // Only a non-empty value creates the pending question; the key may stay null.
            if (!TextUtils.isEmpty(questionValue)){
                aiQuestion = new ChatAIQuestion();
                aiQuestion.questionValue = questionValue;
                aiQuestion.questionKey = questionKey;
            }
            String aiParamStr = bundle.getString("chatAIQuestionParam");
            if (!TextUtils.isEmpty(aiParamStr)){
                // A parse failure is printed and ignored, so aiParam may remain null and is built
                // later when needed.
                try {
                    aiParam = JSONObject.parseObject(aiParamStr);
                    aiParam.put("UID", IMSDK.getService(IMLoginService.class).currentAccount());
                    // Dropped so that only the per-request key written in
                    // internalSendAITextMessage or startAIChat is sent.
                    aiParam.remove("key");
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
            updateTitleText(inputTitle);
        }
        // Returns early if group info is not loaded yet; groupInfoLoad calls it again once it is.
        startChatOnCreate();
        settingView.setVisibility(View.GONE);
        closeCustomer = getView().findViewById(R.id.close_customer);
        closeCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the service is refused while a VoIP call is active on this chat.
                if (ChatVoIPManager.isOnCalling(getContext(), chatId)){
                    Toast.makeText(
                            getContext(),
                            Utils.getStringRes(getContext(), R.string.imkit_voip_on_calling),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agent is taken from the locally stored members, so nothing happens if none
                // is stored yet.
                List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(chatId, -1);
                IMGroupMember member = getAgent(members);
                if (member != null){
                    Map<String, Object> map = new HashMap<>();
                    map.put("gtype", bizType);
                    CtripActionLogUtil.logCode("im_implus_endservice", map);

                    final String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
                    // Only a successful close returns to robot mode, on the UI thread, with no
                    // agent shown.
                    IMPlusManager.instance().closeWorkingSheet(member.getUserId(), currentUid, chatId, new IMResultCallBack<CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType>() {
                        @Override
                        public void onResult(ErrorCode errorCode, CloseWorkingSheetAPI.CloseWorkSheetByCustomerResponseType closeWorkSheetByCustomerResponseType, Exception e) {
                            if (errorCode == ErrorCode.SUCCESS){
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setChatRobotMode(true, false);
                                    }
                                });
                            }
                        }
                    });

                    LogUtil.d("closeWorkingSheet", member.getUserId() + "/" + chatId);
                }
            }
        });
        // When disconnected, reconnects and then pulls messages whatever the connect result.
        if (!IMSDK.getService(IMConnectionService.class).isConnected()){
            IMSDK.getService(IMConnectionService.class).connect(new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object o, Exception e) {
                    mPresenter.pullMessages();
                }
            });
        }
    }

    @Override
    protected void sendTextMessage(final String msg) {
        // The base text send is rerouted through realSendAIText with key "AGENT", which picks the
        // AI or group path from the current mode.
        ChatAIQuestion question = new ChatAIQuestion();
        question.questionValue = msg;
        question.questionKey = "AGENT";
        realSendAIText(question, null, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs the entrance and switch result only for scenes that allow robot chat.
        if (supportRobot){
            Map<String, Object> map = new HashMap<>();
            map.put("gtype", "" + bizType);
            map.put("entrance", entranceAIMode ? "ai" : "operator");
            map.put("result", switchAgent ? "Y" : "N");
            CtripActionLogUtil.logCode("im_aichat", map);
        }
        // Clears the score-message click state when the view goes away.
        ChatScoreMessageHolder.clearClickedMessage();
    }

    @Override
    public void reSendChatMessage(IMMessage message) {
        IMMessageContent content = message.getContent();
        if (content != null){
            // Custom messages and messages without content are resent by the group chat; others go
            // through the AI path again, reusing the existing message without scrolling.
            if (content instanceof IMCustomMessage){
                super.reSendChatMessage(message);
            }else{
                realSendAIText(null, message, false);
            }
        }else{
            super.reSendChatMessage(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (aiQuestion != null){
            // Sent once and cleared so later resumes do not send it again.
            internalSendAITextMessage(aiQuestion,null);
            aiQuestion = null;
        }
    }

    /**
     * Calls preSendMessage first. In robot mode it starts a connect without waiting and sends
     * through the AI API. In agent mode it resends appendMessage or sends the question text
     * through the base class. The question may be null only when appendMessage is given.
     */
    private void realSendAIText(ChatAIQuestion message, IMMessage appendMessage, boolean scrollToBottom) {
        preSendMessage();
        if (isRobotMode) {
            if (!IMSDK.getService(IMConnectionService.class).isConnected()){
                IMSDK.getService(IMConnectionService.class).connect(null);
            }
            internalSendAITextMessage(message, appendMessage);
            if (scrollToBottom){
                scrollToBottom();
            }
        } else {
            if (appendMessage != null){
                super.reSendChatMessage(appendMessage);
            }else {
                super.sendTextMessage(message.questionValue);
            }
        }
    }

    /**
     * Builds and shows a new message unless one is being resent, saves it locally and then sends
     * it to the AI API keyed by its local id. Any exception is only logged; for example, a chatId
     * of "abc" fails the number parse before anything is built or shown.
     */
    private void internalSendAITextMessage(ChatAIQuestion message, IMMessage appendMessage) {
        try {
            final long receiverGid = Long.parseLong(chatId);
            // For example, knowledgeType 0 gives action 0 with a text message, and knowledgeType 2
            // gives action 7 with a custom message.
            int action = knowledgeType == 0 ? 0 : 7;
            IMMessage chatMessage = appendMessage;
            if (chatMessage == null){
                String strMessage = message.questionValue;
                if (knowledgeType == 0) {
                    chatMessage = MessageBuilder.createTextMessage(generateConversationType(), chatId, strMessage);
                }else {
                    org.json.JSONObject content = new org.json.JSONObject();
                    try {
                        content.put("title", strMessage);
                        if (aiParam == null){
                            // Built on first use with the account UID when no launch parameter was
                            // parsed.
                            aiParam = new JSONObject();
                            aiParam.put("UID", IMSDK.getService(IMLoginService.class).currentAccount());
                        }
                        // Written into the shared aiParam, so these values persist for later sends
                        // until startAIChat overwrites "key" with "FAQ".
                        aiParam.put("key", message.questionKey);
                        aiParam.put("catetory", "zizhu");
                        content.put("action", "CBZ06");//客服自助
                        // The fastjson object is copied through its JSON text into an org.json
                        // object so it can nest inside the org.json content.
                        content.put("ext", aiParam != null ? new org.json.JSONObject(aiParam.toString()) : null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    chatMessage = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, content.toString());
                }
                // Keeps the instance the presenter shows, so later status updates change the
                // displayed message.
                chatMessage = mPresenter.sendMessageOnUI(chatMessage, true, false);
                // A failed local save marks the returned message as ERROR.
                IMSDK.getService(IMConversationService.class).saveMessageToLocal(chatMessage, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        if (errorCode != ErrorCode.SUCCESS){
                            updateAIMessage((IMMessage) o, MessageSendStatus.ERROR);
                        }
                    }
                }, true);
            }
            // Applied to both new and resent messages before the body is serialized.
            setMessageParams(chatMessage);

            final IMMessage imkitChatMessage = chatMessage;
            String imessage = MessageUtil.getXmppMessageBody(imkitChatMessage, true);
            IMPlusManager.instance().sendAIQuestion(imkitChatMessage.getLocalId(), receiverGid, action, bizType, buType, imessage, customerThreadID, userProfile, new IMResultCallBack<AIChatAPI.SendAIChatMessageResponseType>() {
                @Override
                public void onResult(ErrorCode errorCode, AIChatAPI.SendAIChatMessageResponseType sendAIChatMessageResponseType, Exception e) {
                    if (errorCode == ErrorCode.SUCCESS){
                        // Status 0 or 3 with a non-empty msgId takes the server id and times and
                        // marks the message SENT; an empty msgId, any other status or a failed
                        // call marks it ERROR.
                        if (sendAIChatMessageResponseType != null && sendAIChatMessageResponseType.status != null && (sendAIChatMessageResponseType.status.code == 0 || sendAIChatMessageResponseType.status.code == 3)){
                            if (!TextUtils.isEmpty(sendAIChatMessageResponseType.msgId)) {
                                imkitChatMessage.setMessageId(sendAIChatMessageResponseType.msgId);
                                imkitChatMessage.setSentTime(sendAIChatMessageResponseType.msgCreateTime);
                                imkitChatMessage.setReceivedTime(sendAIChatMessageResponseType.msgCreateTime);
                                updateAIMessage(imkitChatMessage, MessageSendStatus.SENT);
                            }else {
                                updateAIMessage(imkitChatMessage, MessageSendStatus.ERROR);
                            }

                            // When the response reports an agent, the member fetch decides the
                            // mode; otherwise the page stays in robot mode and keeps the current
                            // hasAgent value.
                            if (sendAIChatMessageResponseType.hasAgent){
                                fetchGroupMember();
                            }else{
                                setChatRobotMode(true, hasAgent);
                            }
                        }else{
                            updateAIMessage(imkitChatMessage, MessageSendStatus.ERROR);
                        }
                    }else{
                        updateAIMessage(imkitChatMessage, MessageSendStatus.ERROR);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    /**
     * Sets the status and hands the message back as a one-item received list so the presenter
     * redraws it.
     */
    private void updateAIMessage(IMMessage message, MessageSendStatus status){
        message.setSendStatus(status);
        mPresenter.appendReceiveMessage(Arrays.asList(message));
    }

    /**
     * Requests an AI session with key "FAQ". Only a response with status 0 and group info changes
     * state: it adopts a non-empty thread id and marks the AI entrance. When needAIChat is false,
     * it clears the AI entrance, runs startCommonChat and switches to agent mode at the first
     * non-bot member. Failures leave everything unchanged.
     */
    protected void startAIChat() {
        if (aiParam == null){
            aiParam = new JSONObject();
        }
        aiParam.put("UID", IMSDK.getService(IMLoginService.class).currentAccount());
        aiParam.put("key", "FAQ");
        IMPlusManager.instance().startAIChatForCov(bizType, buType, chatId, userProfile, aiParam, new IMResultCallBack<AIChatAPI.StartAIChatResponseType>() {
            @Override
            public void onResult(ErrorCode errorCode, AIChatAPI.StartAIChatResponseType responseType, Exception e) {
                if (responseType != null && responseType.status != null && responseType.groupInfo != null && responseType.status.code == 0){
                    if (!TextUtils.isEmpty(responseType.threadId)) {
                        customerThreadID = responseType.threadId;
                    }
                    entranceAIMode = true;
                    if (!responseType.needAIChat){
                        entranceAIMode = false;
                        startCommonChat();
                        if (responseType.members != null && responseType.members.size() >= 0){
                            for (int i = 0; i < responseType.members.size(); i++){
                                if (responseType.members.get(i) != null && !responseType.members.get(i).isBot){
                                    entranceAIMode = false;
                                    setChatRobotMode(false, true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty hook that subclasses can override; it runs when the scene has no robot support or AI
     * chat is not needed.
     */
    protected void startCommonChat(){

    }

    protected void setChatRobotMode(boolean isRobotMode, boolean hasAgent){
        this.hasAgent = hasAgent;
        // Robot mode needs both the request and scene support. For example, (true, true) with
        // supportRobot false gives agent mode with the close button visible.
        this.isRobotMode = isRobotMode && supportRobot;
        chatMessageInputBar.setRobotMode(this.isRobotMode);
        // The close button appears only in agent mode with an agent present.
        closeCustomer.setVisibility(this.isRobotMode || !this.hasAgent ? View.GONE : View.VISIBLE);
        if (!this.isRobotMode){
            scrollToBottom();
        }
    }

    //问答事件，发起AI消息
    @Subscribe
    public void onEvent(AIChatQuestionEvent event){
        // Sends through the AI API directly, whatever the current robot mode.
        if (event != null && event.question != null && !TextUtils.isEmpty(event.question.questionValue)){
            internalSendAITextMessage(event.question, null);
        }
    }

    //转发自定义消息
    @Subscribe
    public void onEvent(ForwardCustomEvent event){
        // Handles only messages whose partner JID matches this chat's id, ignoring case.
        if (event != null && event.mMessage != null && StringUtil.equalsIgnoreCase(event.mMessage.getPartnerJId(), generateChatId())){
            LogUtil.d("ForwardCustomEvent", "action = " + event.action);
            // Action NBZ12 returns to robot mode with no agent; action CBZ19 switches to an agent
            // and refetches members to confirm one.
            if (TextUtils.equals("NBZ12", event.action)){
                setChatRobotMode(true, false);
            }
            else if (TextUtils.equals("CBZ19", event.action)){
                switchAgent = true;
                setChatRobotMode(false, true);
                fetchGroupMember();
            }
            else if (event.mMessage != null && !TextUtils.isEmpty(chatId) && chatId.equalsIgnoreCase(event.mMessage.getPartnerJId())){
                IMMessageContent content = event.mMessage.getContent();
                if (content != null){
                    try {
                        // For other actions the ext code decides the switch; only "200" moves the
                        // page to agent mode with the agent shown.
                        org.json.JSONObject json = new org.json.JSONObject(((IMCustomSysMessage) event.mMessage.getContent()).getExt());
                        String code = json.optString("code");
                        if (TextUtils.equals(code, "200")) {
                            switchAgent = true;
                            setChatRobotMode(false, "200".equals(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(TransferCustomEvent event){
        // Handles only messages for this chat that carry a non-empty action; the title follows the
        // NBZ25, NBZ26 and NBZ27 actions.
        if (event != null && event.mMessage != null && StringUtil.equalsIgnoreCase(event.mMessage.getPartnerJId(), generateChatId()) && !TextUtils.isEmpty(event.action)){
            if (event.mMessage != null && event.mMessage.getContent() instanceof IMCustomSysMessage){
                String action = ((IMCustomSysMessage) event.mMessage.getContent()).getAction();
                LogUtil.d("customerTransfer", "action = " + action);
                if (TextUtils.equals(action, "NBZ25")){
                    refreshTitle(IMGlobalDefs.TRANSFER_START, chatId);
                }else if (TextUtils.equals(action, "NBZ26")){
                    refreshTitle(IMGlobalDefs.TRANSFER_CANCEL, chatId);
                }else if (TextUtils.equals(action, "NBZ27")){
                    refreshTitle(IMGlobalDefs.TRANSFER_FINISH, chatId);
                    try {
                        org.json.JSONObject exts = new org.json.JSONObject(((IMCustomSysMessage) event.mMessage.getContent()).getExt());
                        // The finish action continues only when ext reports issuccess true and a
                        // non-empty gid.
                        boolean isSuccess = exts.optBoolean("issuccess", false);
                        if (!isSuccess){
                            LogUtil.d("customerTransfer", "isSuccess = false");
                            return;
                        }
                        String gId = exts.optString("gid");
                        if (TextUtils.isEmpty(gId)){
                            LogUtil.d("customerTransfer", "gid is null");
                            return;
                        }
                        // A transfer into the same group only refetches members, which may switch
                        // the page to agent mode.
                        if (TextUtils.equals(gId, chatId)){
                            fetchGroupMember();
                            LogUtil.d("customerTransfer", "gid is same as current chatId, gid = " + gId);
                            return;
                        }
                        String butype = exts.optString("servicetype");
                        // The gtype falls back to 1316 when ext lacks it; butype is only logged.
                        int gtype = exts.optInt("gtype", 1316);
                        LogUtil.d("customerTransfer", "buType = " + butype + ", gType = " + gtype);
                        // Opens the target group chat and closes this activity; nothing happens if
                        // the fragment is detached.
                        if (getActivity() != null){
                            ChatActivity.startChatDetailFromAIPage(getActivity(), gId, gtype);
                            getActivity().finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void fetchGroupMember(){
        // Requests active members with a limit of 100. A found agent gives agent mode with
        // hasAgent true. With no agent, robot mode is kept as it was and hasAgent becomes false,
        // so a page already in agent mode stays there with the close button hidden. Failures
        // change nothing.
        IMSDK.getService(IMGroupService.class).fetchGroupActiveMembers(chatId, 100, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> imGroupMembers, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && imGroupMembers != null){
                    final IMGroupMember member = getAgent(imGroupMembers);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setChatRobotMode(isRobotMode && member == null, member != null);
                        }
                    });
                }
            }
        });
    }

    // 返回第一个角色为3或5且不是当前用户的成员
    protected IMGroupMember getAgent(List<IMGroupMember> members){
        // A null or empty list gives null without reading the account.
        if (members != null) {
            if (members.size() > 0){
                final String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
                for (IMGroupMember member : members){
                    // Null entries are skipped, and user ids are compared with the current account
                    // ignoring case.
                    if (member != null && (member.getUserRole() == 3 || member.getUserRole() == 5) && !StringUtil.equalsIgnoreCase(member.getUserId(), currentUid)){
                        return member;
                    }
                }
            }

        }
        return null;
    }

    @Override
    protected void updateBlockStatus() {
        // The ring icon is hidden here, whatever the block state.
        if (ivRing != null) {
            ivRing.setVisibility(View.GONE);
        }
    }

    @Override
    protected void groupInfoLoad() {
        super.groupInfoLoad();
        // Hides the settings entry again after the base load, then retries the session start once
        // group info exists.
        settingView.setVisibility(View.GONE);
        if (groupInfo != null){
            startChatOnCreate();
        }
    }

    private void startChatOnCreate(){
        try{
            // A missing or unparsable group extend aborts without setting the start flag, so a
            // later groupInfoLoad can try again; a missing "butype" gives an empty string.
            org.json.JSONObject extend = new org.json.JSONObject(groupInfo.getExtend());
            buType = extend.optString("butype");
        }catch (Exception e) {
            return;
        }
        // Pages opened with fromBu set never start a session here; otherwise the flag is set
        // before the call so a repeat call skips it.
        if(!fromBu && !startCounselSent){
            startCounselSent = true;
            if (supportRobot){
                startAIChat();
            }else {
                startCommonChat();
            }
        }
    }

    @Override
    protected boolean isIMPlusPage() {
        // Tells the base chat page to behave as an IM plus page.
        return true;
    }

    @Override
    protected boolean needOrderEntrance() {
        // The order entrance is shown only when running inside the main app.
        return IMSDKConfig.isMainApp();
    }

    @Override
    protected boolean needChooseAction() {
        // The base chat's choose action and VoIP entrance are both turned off for this page.
        return false;
    }

    @Override
    protected boolean needVoIPEntrance() {
        return false;
    }

    @Override
    protected String generatePageCode() {
        // Page code used for this customer-service chat screen.
        return "IM_CustomerServiceChat";
    }

    @Override
    protected void callOnGroupChat() {
        // The call target is the agent from locally stored members and may be null; call end
        // events go to onVoIPStatusEvent.
        List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(chatId, -1);
        IMGroupMember target = getAgent(members);
        ChatVoIPManager.callOnGroupChat(getActivity(), conversationInfo, target, buType, chatId, new ChatVoIPManager.ChatVoIPCallBack() {
            @Override
            public void onCallEnd(ChatVoIPManager.ChatVoIPCallEvent callEvent, VoIPMessageType voIPMessageType, String action) {
                onVoIPStatusEvent(callEvent, voIPMessageType, action);
            }
        });
    }
}
