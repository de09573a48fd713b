package ctrip.android.imlib.sdk.listener;

import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMConversation;

public interface IMConversationManagerListener {

    void onConversationChanged(List<IMConversation> conversations);

    void onConversationRemove(String conversationId, IMResultCallBack.ErrorCode errorCode);

    void onConversationSyncStatusChange(int syncStatus, boolean isFirstSync);
}
