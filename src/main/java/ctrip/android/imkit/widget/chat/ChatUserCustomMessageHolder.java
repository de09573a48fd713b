/*
 * Shows a custom message as text: the "title" field of its JSON content, or the raw content when
 * that is not JSON, or a placeholder when the result is empty. URLUtils then makes the text
 * clickable for links, and the text colour follows the side of the bubble.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ChatUserCustomMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    TextView messageText;

    public ChatUserCustomMessageHolder(Context context, boolean right) {
        super(context, right);
        messageText = (TextView) itemView.findViewById(R.id.chat_text);
        messageText.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        super.setData(message, messageContent);
        String string;
        try {
            // For example, {"title":"Hi"} shows Hi, while JSON without a title gives "" from
            // optString and falls through to the placeholder. Plain text fails to parse and is
            // shown as it is.
            JSONObject jobj = new JSONObject(messageContent.getContent());
            string = jobj.optString("title");
        } catch (Exception e) {
            string = messageContent.getContent();
        }
        if (TextUtils.isEmpty(string)){
            // The placeholder says the message content cannot be displayed.
            string = "消息内容不能够显示";
        }
        URLUtils.changeHttpOrTelURLView(messageText, string);
        messageText.setTextColor(itemView.getResources().getColor(isSelf ? R.color.chat_color_ffffff : R.color.chat_message_text_left));
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_text_right : R.layout.imkit_chat_item_text_left;
    }
}
