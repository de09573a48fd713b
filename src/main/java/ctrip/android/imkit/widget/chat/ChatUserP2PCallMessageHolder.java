/*
 * Shows a voice-call record as one line of text and lets the user redial by tapping it. setData
 * reads the status code and the duration from the ext object of the JSON content. It maps the code
 * to a VoIPMessageType and asks that type for the text to show. The stored type then controls both
 * tap listeners, which post a P2PCallMessageClickEvent with the bound message only when the type
 * allows a redial. The long-press menu offers only delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.P2PCallMessageClickEvent;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ChatUserP2PCallMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

  private TextView messageText;
  /**
   * Reset to UNKNOWN on every bind, so a recycled row never keeps the redial ability of an earlier
   * call.
   */
  private VoIPMessageType messageType = VoIPMessageType.UNKNOWN;
  private IMMessage message;

  public ChatUserP2PCallMessageHolder(Context context, boolean isSelf) {
    super(context, isSelf);
    messageText = itemView.findViewById(R.id.chat_text);

    messageText.setOnLongClickListener(onPopWindowLongClickListener);
    // The outer content view and the text view run the same redial check, so a tap on either
    // behaves the same.
    itemView.findViewById(R.id.message_content_l).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (messageType.canRedial()) {
          EventBusManager.post(new P2PCallMessageClickEvent(message, context));
        }
      }
    });
    messageText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (messageType.canRedial()) {
          EventBusManager.post(new P2PCallMessageClickEvent(message, context));
        }
      }
    });
  }

  @Override
  public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
    super.setData(message, messageContent);

    this.message = message;
    messageType = VoIPMessageType.UNKNOWN;

    String text;

    try {
      JSONObject contentObj = new JSONObject(messageContent.getContent());
      JSONObject ext = contentObj.optJSONObject("ext");

      if (ext != null) {
        String statusCode = ext.optString("statusCode");
        String duration = ext.optString("duration");

        messageType = VoIPMessageType.getTypeFromCode(statusCode);
        // An unrecognised status code falls back to the message's title field, the same as a
        // missing ext.
        if (messageType == VoIPMessageType.UNKNOWN) {
          text = contentObj.optString("title");
        } else {
          text = messageType.getText(isSelf, duration);
        }
      } else {
        text = contentObj.optString("title");
      }

    } catch (Exception e) {
      // Any failure, such as content that is not JSON or is null, shows the raw content string
      // instead.
      text = messageContent.getContent();
    }

    messageText.setText(text);
  }

  @Override
  protected List<ChatMessageManager.PopActions> getPopActions() {
    return Arrays.asList(ChatMessageManager.PopActions.DELETE);
  }

  @Override
  protected int contentResId() {
    return isSelf ? R.layout.imkit_chat_item_p2p_audio_right : R.layout.imkit_chat_item_p2p_audio_left;
  }
}
