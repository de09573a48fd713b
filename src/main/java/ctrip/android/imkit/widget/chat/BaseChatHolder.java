/*
 * Base row holder for chat messages, typed by the content class it shows. It makes each row fill
 * the list width and wrap its height, and keeps the chat id from setChatId for subclasses. Its own
 * setData does nothing.
 */
package ctrip.android.imkit.widget.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

public abstract class BaseChatHolder<T extends IMMessageContent> extends RecyclerView.ViewHolder {
    protected String chatId;
    public BaseChatHolder(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setData(ImkitChatMessage message, T messageContent){

    }
}
