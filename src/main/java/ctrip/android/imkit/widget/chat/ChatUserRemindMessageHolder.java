/*
 * Holder that shows an @-mention message as a plain text bubble on the sender's side. The side
 * chooses the layout and the text colour. A long press on the text opens the inherited pop menu,
 * and that menu offers only copy and delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;

import java.util.Arrays;
import java.util.List;

/**
 * A message that mentions (@) members, shown as a text bubble.
 */
public class ChatUserRemindMessageHolder extends BaseChatUserMessageHolder<IMRemindMessage> {
    private final TextView messageText;

    public ChatUserRemindMessageHolder(Context context, boolean right) {
        super(context, right);
        messageText = itemView.findViewById(R.id.chat_text);
        // The text colour follows isSelf: white for the user's own bubbles and the left-side
        // colour for others.
        messageText.setTextColor(itemView.getResources().getColor(isSelf ? R.color.chat_color_ffffff : R.color.chat_message_text_left));
        messageText.setOnLongClickListener(onPopWindowLongClickListener);
        // The bubble width is capped at the screen width minus 110dp. On a 1080px screen at
        // density 3 that is 1080 - 330 = 750px.
        messageText.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 110));
    }

    @Override
    public void setData(ImkitChatMessage message, IMRemindMessage messageContent) {
        super.setData(message, messageContent);
        // getContent is called directly, so messageContent must not be null here.
        messageText.setText(messageContent.getContent());
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        // The layout file depends on isSelf, so sent and received bubbles use different layouts.
        return isSelf ? R.layout.imkit_chat_item_text_right : R.layout.imkit_chat_item_text_left;
    }
}
