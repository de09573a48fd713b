package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A centred notice row (system and service notices). message is the notice text, when the layout
 * has one.
 */
public abstract class BaseChatNoticeMessageHolder<T extends IMMessageContent> extends BaseChatHolder<T> {
    protected TextView message;

    public BaseChatNoticeMessageHolder(Context context) {
        this(context, R.layout.imkit_chat_item_notices);
    }

    public BaseChatNoticeMessageHolder(Context context, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, null));
        message = (TextView) itemView.findViewById(R.id.chat_text);
    }
}
