package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;

import ctrip.android.imkit.R;

/**
 * The spinner row shown while older messages load.
 */
public class ChatLoadingHolder extends BaseChatHolder {

    public ChatLoadingHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.imkit_chat_list_loading, null));
    }
}
