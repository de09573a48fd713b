package ctrip.android.imkit.extend;

import android.view.View;

import ctrip.android.imkit.widget.chat.BaseChatHolder;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * Base of the row holders that ChatExtendHolderFactory makes.
 */
public abstract class ChatExtendBaseHolder extends BaseChatHolder<IMMessageContent> {

    public ChatExtendBaseHolder(View itemView) {
        super(itemView);
    }
}
