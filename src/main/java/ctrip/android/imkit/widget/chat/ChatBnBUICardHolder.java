/*
 * Shows a lodging card from a custom message whose JSON content holds an "ext" object with title,
 * description, image, price and detail URL. Tapping the send button logs a click and posts a card
 * event with those values on the UI thread.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.extend.ChatExtendBaseHolder;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.BNBCardMessageClickEvent;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBnBUICardHolder extends ChatExtendBaseHolder {

    ImageView ivImg;
    TextView tvTitle;
    TextView tvDescription;
    TextView tvSend;

    public ChatBnBUICardHolder(Context context) {
        // Falls back to the application context when none is given, so the holder can be built
        // without an Activity.
        super(LayoutInflater
                .from(context == null ? BaseContextUtil.getApplicationContext() : context)
                .inflate(R.layout.imkit_chat_item_bnb_card, null));
        ivImg = itemView.findViewById(R.id.card_img);
        tvTitle = itemView.findViewById(R.id.card_title);
        tvDescription = itemView.findViewById(R.id.card_description);
        tvSend = itemView.findViewById(R.id.card_send);
    }

    @Override
    public void setData(ImkitChatMessage message, IMMessageContent messageContent) {
        super.setData(message, messageContent);
        // Non-custom content returns early and leaves the views as the previous bind set them; the
        // null check is covered by instanceof.
        if (messageContent == null || !(messageContent instanceof IMCustomMessage)) {
            return;
        }
        try {
            IMCustomMessage customMessage = (IMCustomMessage) messageContent;
            String content = customMessage.getContent();
            // optString yields "" for missing keys, so a content of {"ext":{"cardTitle":"Room"}}
            // shows "Room" with an empty description and an empty image URL.
            JSONObject extObj = new JSONObject(content).optJSONObject("ext");
            if (extObj == null) {
                return;
            }
            final String title = extObj.optString("cardTitle");
            final String description = extObj.optString("cardDescription");
            final String imgUrl = extObj.optString("cardImg");
            // The price is never displayed; it is only passed along in the click event.
            final String price = extObj.optString("cardPrice");
            ViewUtils.displayCommonImg(imgUrl, ivImg);
            tvTitle.setText(title);
            tvDescription.setText(description);
            final String jumpUrl = extObj.optString("cardDetailUrl");
            // The listener is replaced on each bind and captures the values of that bind, so a
            // recycled view posts the current card's data.
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripActionLogUtil.logCode("im_click_bnb_room");
                    BNBCardMessageClickEvent event = new BNBCardMessageClickEvent(true, title,
                            description, imgUrl, jumpUrl, price);
                    EventBusManager.postOnUiThread(event);
                }
            });
        } catch (JSONException e) {
            // On malformed JSON the views keep their earlier state and the button keeps its
            // earlier listener.
            e.printStackTrace();
        }
    }
}
