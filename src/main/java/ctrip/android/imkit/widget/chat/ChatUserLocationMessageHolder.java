/*
 * Binds a location chat message to one row of the chat list. The constructor finds the map
 * thumbnail and the address views. setData loads the thumbnail through ImageLoaderManager and
 * fills in the address text. A tap on the thumbnail posts the bound content as a
 * LocationImageClickEvent on the UI thread. The layout depends on which side the message is on,
 * and the long-press menu offers forward and delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.ImageLoaderManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.LocationImageClickEvent;
import ctrip.android.imlib.sdk.model.IMLocationMessage;

import java.util.Arrays;
import java.util.List;

public class ChatUserLocationMessageHolder extends BaseChatUserMessageHolder<IMLocationMessage> {

  private ImageView ivLocation;
  private TextView tvAddress;
  /**
   * Content from the latest setData, read by the thumbnail click; it stays null until the first
   * bind.
   */
  private IMLocationMessage cContent;

  public ChatUserLocationMessageHolder(Context context, boolean isSelf) {
    super(context, isSelf);
    ivLocation = itemView.findViewById(R.id.chat_location_image);
    tvAddress = itemView.findViewById(R.id.chat_location_address);

    ivLocation.setOnClickListener(this);
    ivLocation.setOnLongClickListener(onPopWindowLongClickListener);
  }

  @Override
  public void setData(ImkitChatMessage message, IMLocationMessage messageContent) {
    super.setData(message, messageContent);

    cContent = messageContent;
    ImageLoaderManager.instance().displayImage(messageContent.getThumburl(), ivLocation);
    displayAddress(messageContent);
  }

  @Override
  public void onClick(View v) {
    // Only the thumbnail is handled here; any other view sent to this listener falls through to
    // the base holder.
    if (v == ivLocation) {
      EventBusManager.postOnUiThread(new LocationImageClickEvent(cContent));
    } else {
      super.onClick(v);
    }
  }

  @Override
  protected List<ChatMessageManager.PopActions> getPopActions() {
    return Arrays.asList(ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
  }

  /**
   * Uses the place name first and falls back to the street address. If both are empty, the view
   * becomes INVISIBLE, so it keeps its space in the layout instead of collapsing as GONE would.
   */
  private void displayAddress(IMLocationMessage messageContent) {
    String address = messageContent.getPoiname();
    if (TextUtils.isEmpty(address)) {
      address = messageContent.getAddress();
    }

    if (TextUtils.isEmpty(address)) {
      tvAddress.setVisibility(View.INVISIBLE);
    } else {
      tvAddress.setVisibility(View.VISIBLE);
      tvAddress.setText(address);
    }
  }

  @Override
  protected int contentResId() {
    return isSelf ? R.layout.imkit_chat_item_location_right : R.layout.imkit_chat_item_location_left;
  }
}
