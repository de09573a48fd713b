/*
 * Fills a system notice line from a custom system message, choosing the text by action code. The
 * call-status actions map a status code to a direction-aware text. Another action reads a plain
 * "txt" field. Every other case, and any JSON error, falls back to the message title. A tap posts
 * an event carrying the action, the view and the message.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.SystemCustomMessageClickEvent;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatCustomSysMessageHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {

    public ChatCustomSysMessageHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(final ImkitChatMessage baseMessage, IMCustomSysMessage baseMessageContent) {
        // message here is the notice view from the parent class, not the chat message; baseMessage
        // is the chat message.
        final String action = baseMessageContent.getAction();
        try {
            if (TextUtils.equals("NBZ03", action) || TextUtils.equals("NBZ04", action)) {
                JSONObject jsonObject = new JSONObject(baseMessageContent.getExt());
                String statusCode = jsonObject.optString("statusCode");
                VoIPMessageType messageType = VoIPMessageType.getCustomType(statusCode);

                // An unknown status code, or one whose text is empty, shows the title instead.
                if (messageType != VoIPMessageType.UNKNOWN) {
                    // The text depends on whether this side sent the message: SEND direction
                    // passes true.
                    String text = messageType.getCustomText(baseMessage.getMessageDirection() == MessageDirection.SEND);
                    boolean textIsEmpty = TextUtils.isEmpty(text);
                    if (!textIsEmpty){
                        message.setText(text);
                    }else {
                        message.setText(baseMessageContent.getTitle());
                    }
                } else{
                    message.setText(baseMessageContent.getTitle());
                }
            } else if(TextUtils.equals("NBZ10",action)){
                JSONObject jsonObject = new JSONObject(baseMessageContent.getExt());
                String text = jsonObject.optString("txt");
                // For example, ext {"txt":""} shows the title, while {"txt":"Hi"} shows "Hi".
                if(TextUtils.isEmpty(text))
                    message.setText(baseMessageContent.getTitle());
                else
                    message.setText(text);
            }
            else{
                // Custom messages unrelated to VoIP show their title
                message.setText(baseMessageContent.getTitle());
            }
        } catch (JSONException e) {
            // A bad or missing ext in either JSON branch ends up here and still shows the title.
            message.setText(baseMessageContent.getTitle());
        }
        // The listener is set even on the error path, so each notice stays tappable.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.postOnUiThread(new SystemCustomMessageClickEvent(action,message,baseMessage));
            }
        });
    }
}
