/*
 * Customer-service group chat built on the AI group chat. It starts in robot or human mode from
 * the "chatCurrentAI" argument. Before a message is sent in human mode it checks the first UI
 * message for two system actions, then returns to robot mode or opens a counsel session. Counsel
 * sessions start through IMPlusManager, and the returned thread id is stored in customerThreadID.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.StartCounselAPI;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;

import java.util.List;

public class CSGroupChatFragment extends AIGroupChatFragment {


    public static CSGroupChatFragment newInstance(Bundle bundle) {
        CSGroupChatFragment groupChatFragment = new CSGroupChatFragment();
        groupChatFragment.setArguments(bundle);
        return groupChatFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("CSGroupChatFragment", "CSGroupChatFragment");
        Bundle bundle = getArguments();
        // Defaults to robot mode without arguments, and in that case entranceAIMode is left
        // unchanged.
        boolean currentAI = true;
        if (bundle != null) {
            currentAI = bundle.getBoolean("chatCurrentAI", true);
            // The entry mode counts as AI only when the argument asks for it and supportRobot
            // holds; e.g. chatCurrentAI true with supportRobot false gives false.
            entranceAIMode = currentAI && supportRobot;
        }
        setChatRobotMode(currentAI, hasAgent);
    }

    @Override
    public void preSendMessage() {
        // In robot mode the method returns without doing anything.
        if (!isRobotMode) {
            List<ImkitChatMessage> uiMessages = mPresenter.getUIMessages();
            if (uiMessages != null && uiMessages.size() > 0) {
                // Only the message at index 0 of the presenter's UI list is inspected.
                ImkitChatMessage imkitChatMessage = uiMessages.get(0);
                if (imkitChatMessage != null) {
                    if (imkitChatMessage.getContent() != null && imkitChatMessage.getContent() instanceof IMCustomSysMessage) {
                        String action = ((IMCustomSysMessage) imkitChatMessage.getContent()).getAction();
                        // For either action, supportRobot chooses between robot mode with no agent
                        // and a new counsel session.
                        if (TextUtils.equals("NBZ12", action) || TextUtils.equals("NBZ24", action)) {
                            if (supportRobot) {
                                setChatRobotMode(true, false);
                            } else {
                                startCounsel();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void startCommonChat() {
        // Every common chat start in this fragment becomes a counsel session.
        startCounsel();
    }

    private void startCounsel() {
        IMPlusManager.StartChatOption startCounselOption = new IMPlusManager.StartChatOption();
        startCounselOption.bizType = bizType;
        startCounselOption.buType = buType;
        startCounselOption.userProfile = userProfile;
        IMPlusManager.instance().startCounselForCov(getActivity(), chatId, startCounselOption, new IMResultCallBack() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, Object result, Exception exception) {
                // The instanceof test already excludes null; errorCode is not read, and a response
                // without a conversation or with an empty thread id leaves customerThreadID
                // unchanged.
                if (result != null && result instanceof StartCounselAPI.StartCounselResponse) {
                    StartCounselAPI.StartCounselResponse response = (StartCounselAPI.StartCounselResponse) result;
                    if (response.conversation != null && !TextUtils.isEmpty(response.conversation.threadId)) {
                        customerThreadID = response.conversation.threadId;
                    }
                }
            }
        });
    }
}
