/*
 * Shows a plain text message. The text colour and the layout depend on the side, the text width is
 * capped from the screen size, and long-press offers copy, forward and delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;

import java.util.Arrays;
import java.util.List;

public class ChatUserTextMessageHolder extends BaseChatUserMessageHolder<IMTextMessage> {

  /**
   * Computed once for all instances as screen width minus 110 dp, for example 750 px on a 1080 px
   * screen at density 3. A non-positive result is kept but not applied.
   */
  private static int maxWidth = 0;
  TextView messageText;

  public ChatUserTextMessageHolder(Context context, boolean right) {
    super(context, right);
    messageText = itemView.findViewById(R.id.chat_text);
    // Own-side and other-side messages use different colour resources, and the colour is set once
    // per holder here rather than on every bind.
    messageText.setTextColor(itemView.getResources().getColor(isSelf ? R.color.chat_color_ffffff : R.color.chat_message_text_left));
    messageText.setOnLongClickListener(onPopWindowLongClickListener);
    if (maxWidth == 0) {
      maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 110);
    }
    if (maxWidth > 0) {
      messageText.setMaxWidth(maxWidth);
    }
  }

  @Override
  public void setData(ImkitChatMessage message, IMTextMessage messageContent) {
    super.setData(message, messageContent);

    messageText.setText(messageContent.getText());
  }

  @Override
  protected List<ChatMessageManager.PopActions> getPopActions() {
    return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
  }

  @Override
  protected int contentResId() {
    return isSelf ? R.layout.imkit_chat_item_text_right : R.layout.imkit_chat_item_text_left;
  }
}
