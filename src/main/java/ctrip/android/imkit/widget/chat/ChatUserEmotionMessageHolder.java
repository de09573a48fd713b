/*
 * Binds an emoji bubble shown in a GIF-capable image view. Each bind first releases a GifDrawable
 * left by the previous message, then shows the default image. The message content is also parsed
 * as JSON inside the same try. Clicks go straight to the base holder, and the long-press menu
 * offers only delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.view.gif.GifDrawable;
import ctrip.android.view.gif.GifImageView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserEmotionMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    private GifImageView emotionImageView;

    public ChatUserEmotionMessageHolder(Context context, boolean right) {
        super(context, right);
        emotionImageView = (GifImageView) itemView.findViewById(R.id.chat_emoji_img);
        emotionImageView.setOnClickListener(this);
        emotionImageView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage baseMessage, IMCustomMessage baseMessageContent) {
        super.setData(baseMessage, baseMessageContent);
        // Whatever GIF the recycled view still holds is recycled before the view gets a new
        // drawable.
        Drawable temp = emotionImageView.getDrawable();
        if (temp != null && temp instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) temp;
            gifDrawable.recycle();
        }
        try {
            // The placeholder is set before parsing, so it is shown even when the content is not
            // valid JSON and the exception is caught.
            emotionImageView.setImageDrawable(emotionImageView.getContext().getResources().getDrawable(R.drawable.imkit_image_default));
            JSONObject extJSON = new JSONObject(baseMessageContent.getContent());
            extJSON = extJSON.optJSONObject("ext");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_emoji_right : R.layout.imkit_chat_item_emoji_left;
    }

}
