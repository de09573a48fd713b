/*
 * Callbacks a conversation listener implements to hear of changed, removed and syncing
 * conversations; the one-conversation form wraps its argument in a list of one, so an implementer
 * need only handle lists.
 */
package ctrip.android.imlib.sdk.listener;

import java.util.Collections;
import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMConversation;

public interface IMConversationManagerListener {

    void onConversationChanged(List<IMConversation> conversations);

    /** One conversation changed; by default as a list of one. */
    default void onConversationChanged(IMConversation conversation) {
        onConversationChanged(Collections.singletonList(conversation));
    }

    void onConversationRemove(String conversationId, IMResultCallBack.ErrorCode errorCode);

    /**
     * syncStatus is the same value IMConversationManager stores just before it calls listeners.
     */
    void onConversationSyncStatusChange(int syncStatus, boolean isFirstSync);
}
