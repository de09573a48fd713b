package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A message the user chose to add to favourites, in the chat with chatId.
 */
public class ActionFavoriteMessageEvent {
    public IMMessage ctChatMessage;
    public String chatId;

    public ActionFavoriteMessageEvent(IMMessage ctChatMessage, String chatId) {
        this.ctChatMessage = ctChatMessage;
        this.chatId = chatId;
    }
}
