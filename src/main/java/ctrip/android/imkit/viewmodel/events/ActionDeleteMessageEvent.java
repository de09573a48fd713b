package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A message to delete from the chat with chatId.
 */
public class ActionDeleteMessageEvent {
    public IMMessage ctChatMessage;
    public String chatId;

    public ActionDeleteMessageEvent(IMMessage ctChatMessage, String chatId) {
        this.ctChatMessage = ctChatMessage;
        this.chatId = chatId;
    }
}
