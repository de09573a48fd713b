/*
 * Binds an image message bubble. The view is sized to the thumbnail dimensions, then
 * ImageLoaderManager loads a URL chosen by Utils from the local path, image URL, thumbnail URL and
 * sender JID. A tap posts ImageMessageClickEvent with the message and the tapped view so that
 * other code can open it.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.ImageLoaderManager;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ImageMessageClickEvent;
import ctrip.android.imkit.widget.OverlayImageView;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.Arrays;
import java.util.List;

public class ChatUserImageMessageHolder extends BaseChatUserMessageHolder<IMImageMessage> {

    private OverlayImageView ivImage;
    /**
     * Set at the end of setData and read by the click listener. Until the first bind it is null.
     */
    private IMMessage message;

    public ChatUserImageMessageHolder(Context context, boolean right) {
        super(context, right);
        ivImage = (OverlayImageView) itemView.findViewById(R.id.chat_message_image);
        ivImage.setOnLongClickListener(onPopWindowLongClickListener);
        ivImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so the event refers to the most recently bound
                // message.
                EventBusManager.post(new ImageMessageClickEvent(message, v));
            }
        });
    }

    @Override
    public void setData(ImkitChatMessage message, IMImageMessage messageContent) {
        // Sized before the base bind and the image load, so the bubble takes the thumbnail's shape
        // before any bitmap arrives.
        ivImage.setImageLength(messageContent.getThumbWidth(), messageContent.getThumbHeight());
        super.setData(message, messageContent);
        ImageLoaderManager.instance().displayImage(Utils.getImageMessageThumbUrl(messageContent.getImagePath(), messageContent.getImageUrl(), messageContent.getImagePath(), messageContent.getThumbUrl(),
                message.getSenderJId()), ivImage);
        this.message = message;
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        // Images allow copy, forward and delete in the long-press menu.
        return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);

    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_image_right : R.layout.imkit_chat_item_image_left;
    }
}
