/*
 * Handles message types this client cannot render. Whatever content arrives, setData shows a fixed
 * notice asking the user to upgrade, using the same text layouts as ordinary messages, and
 * long-press offers only delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMUnSupportMessage;

import java.util.Arrays;
import java.util.List;

public class ChatUserUnSupportMessageHolder extends BaseChatUserMessageHolder<IMUnSupportMessage> {

  /**
   * A separate static from the text holder's, computed the same way: screen width minus 110 dp,
   * once per process, and applied only when positive.
   */
  private static int maxWidth = 0;
  TextView messageText;

  public ChatUserUnSupportMessageHolder(Context context, boolean right) {
    super(context, right);
    messageText = itemView.findViewById(R.id.chat_text);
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
  public void setData(ImkitChatMessage message, IMUnSupportMessage messageContent) {
    super.setData(message, messageContent);

    // The content is ignored; the fixed Chinese notice says the message type is not supported yet
    // and asks the user to upgrade to the latest version.
    messageText.setText("暂不支持的消息类型，请升级到最新版本");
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
