/*
 * Binds every message to one fixed line saying the message type is unsupported and asking for an
 * update; both the message and its content are ignored.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

public class ChatUnsupportedMessageHolder extends BaseChatNoticeMessageHolder<IMMessageContent> {
    public ChatUnsupportedMessageHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(ImkitChatMessage msg, IMMessageContent messageContent) {
        message.setText("暂不支持的消息类型，请升级到最新版本");
    }
}
