/*
 * Shows an email notice bubble. The description comes from content.ext.content and is displayed,
 * and ext.link is opened in an H5 page when the bubble is tapped. Each tap also logs a click event
 * and then runs the base click handling. Both fields are cleared on every bind, so a recycled
 * holder never keeps another message's link.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserEmailMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {
    private String emaildesc;
    private String emailJumpUrl;
    IMCustomMessage messageContent;
    private TextView tvTitle, tvJumpGuide;
    private View emailContentView;

    public ChatUserEmailMessageHolder(Context context, boolean right) {
        super(context, right);
        tvTitle = (TextView) itemView.findViewById(R.id.email_message_desc);
        tvJumpGuide = (TextView) itemView.findViewById(R.id.email_message_jump);
        // Underlines the jump hint so it reads as a link.
        tvJumpGuide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emailContentView = itemView.findViewById(R.id.email_message_content);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        super.setData(message, messageContent);
        this.messageContent = messageContent;
        // On a JSONException the fields stay empty for this bind of the recycled
        // holder.
        emaildesc = "";
        emailJumpUrl = "";
        try {
            JSONObject extJSON = new JSONObject(messageContent.getContent());
            // getJSONObject throws when "ext" is missing. optString returns "" for a missing
            // content or link key.
            extJSON = extJSON.getJSONObject("ext");
            emaildesc = extJSON.optString("content");
            emailJumpUrl = extJSON.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvTitle.setText(emaildesc);
        // Listeners are set on each bind; the last set one replaces the earlier one.
        emailContentView.setOnClickListener(this);
        emailContentView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void onClick(View v) {
        // Opens the link stored by the latest setData, then logs the tap, then runs the base
        // handler.
        ChatH5Util.openUrl(itemView.getContext(),emailJumpUrl,null,false);
        logActionForClick();
        super.onClick(v);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_email_right : R.layout.imkit_chat_item_email_left;
    }

    private void logActionForClick(){
        Map<String, Object> datas = new HashMap<>();
        datas.put("ChannelCode", "im");
        // The event code depends on whether this is a group chat, with ChannelCode set to "im".
        CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickEmail" : "im_privatechat_clickEmail", datas);
    }
}
