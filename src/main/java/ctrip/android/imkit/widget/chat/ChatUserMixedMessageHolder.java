/*
 * Binds a card message made of a title, a description and an image. setData fills the views, keeps
 * the card content and registers this holder as the click listener of both the card body and the
 * image. A tap on the body opens the card's click URL through ChatH5Util and logs a click action.
 * A tap on the image posts a CardMessageAvatarClickEvent with the same content. Long-pressing the
 * body opens the forward/delete menu.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.CardMessageAvatarClickEvent;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserMixedMessageHolder extends BaseChatUserMessageHolder<IMCardMessage> {

  TextView tvTitle;
  TextView tvContent;
  ImageView ivCardImage;
  View content;

  /**
   * Kept from the latest setData for onClick to use; the click listeners are also registered in
   * setData, so no tap reaches onClick before this is set.
   */
  IMCardMessage messageContent;

  public ChatUserMixedMessageHolder(Context context, boolean isSelf) {
    super(context, isSelf);
    tvTitle = itemView.findViewById(R.id.chat_mix_msg_title);
    ivCardImage = itemView.findViewById(R.id.chat_message_miximage);
    tvContent = itemView.findViewById(R.id.chat_mix_msg_desc);
    content = itemView.findViewById(R.id.content);
  }

  @Override
  public void setData(ImkitChatMessage message, IMCardMessage messageContent) {
    super.setData(message, messageContent);

    tvTitle.setText(messageContent.getTitle());
    tvContent.setText(messageContent.getContent());
    ViewUtils.displayCommonImg(messageContent.getImageUrl(), ivCardImage);

    this.messageContent = messageContent;
    // Listeners are attached on every bind, not in the constructor; setting the same holder again
    // just replaces the earlier listener.
    content.setOnClickListener(this);
    ivCardImage.setOnClickListener(this);
    content.setOnLongClickListener(onPopWindowLongClickListener);
  }

  @Override
  public void onClick(View v) {
    if (content == v) {
      ChatH5Util.openUrl(itemView.getContext(), messageContent.getClickUrl(), null);
      logActionForClick();
    } else if (v == ivCardImage) {
      EventBusManager.post(new CardMessageAvatarClickEvent(messageContent));
    } else {
      super.onClick(v);
    }
  }

  @Override
  protected List<ChatMessageManager.PopActions> getPopActions() {
    return Arrays.asList(ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
  }

  @Override
  protected int contentResId() {
    return isSelf ? R.layout.imkit_chat_item_mix_right : R.layout.imkit_chat_item_mix_left;
  }

  /**
   * The action name depends on the inherited isGroupChat flag, so card taps in group chats and in
   * private chats are counted under separate codes; the channel code is always im.
   */
  private void logActionForClick() {
    Map<String, Object> datas = new HashMap<>();
    datas.put("ChannelCode", "im");
    String title = isGroupChat ? "im_groupchat_clickcard" : "im_privatechat_clickcard";
    CtripActionLogUtil.logCode(title, datas);
  }
}
