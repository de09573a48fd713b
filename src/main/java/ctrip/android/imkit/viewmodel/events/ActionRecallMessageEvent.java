package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * A sent message to recall, in the chat with chatId.
 */
public class ActionRecallMessageEvent {
    public ImkitChatMessage ctChatMessage;
    public String chatId;

    public ActionRecallMessageEvent(ImkitChatMessage ctChatMessage, String chatId) {
        this.ctChatMessage = ctChatMessage;
        this.chatId = chatId;
    }
}
