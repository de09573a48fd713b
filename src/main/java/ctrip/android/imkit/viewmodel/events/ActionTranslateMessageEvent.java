package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A message and the translate action picked for it in the message menu.
 */
public class ActionTranslateMessageEvent {
    public IMMessage message;
    public ChatMessageManager.PopActions action;

    public ActionTranslateMessageEvent(IMMessage message, ChatMessageManager.PopActions action) {
        this.message = message;
        this.action = action;
    }
}
