/*
 * Holder for a system notice row that shows the notice's content text in the centred notice
 * layout.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;

/**
 * A system notice (member joined, group renamed, ...) shown as its text.
 */
public class ChatSysMessageHolder extends BaseChatNoticeMessageHolder<IMSystemMessage> {

    public ChatSysMessageHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(ImkitChatMessage msg, IMSystemMessage messageContent) {
        // A null content shows an empty string, which replaces any text left over from the row's
        // previous message.
        message.setText(messageContent == null ? "" : messageContent.getContent());
    }
}
