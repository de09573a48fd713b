package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * Conversation info for a chat page; fromServer is false when it came from the cache.
 */
public class GetConversationEvent {
    public IMConversation conversationInfo;
    public boolean fromServer;

    public GetConversationEvent(IMConversation conversationInfo, boolean fromServer) {
        this.conversationInfo = conversationInfo;
        this.fromServer = fromServer;
    }
}
