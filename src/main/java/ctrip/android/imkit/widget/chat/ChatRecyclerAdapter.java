/*
 * Adapter for a chat message list that turns each row into a message holder, plus optional loading
 * rows: one at position 0 while needLoadAtFront is set, and one after the last message when
 * needLoading() holds. Whenever the head row is shown, row positions are shifted by one, so
 * getItemCount, getItemViewType and onBindViewHolder must all apply the same offset. The adapter
 * owns the message list, which setMessages replaces on the UI thread. It also keeps the last-read
 * message id and time that label the matching user message row. Resend clicks pass through the
 * adapter, which marks the message as sending before forwarding it.
 */
package ctrip.android.imkit.widget.chat;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<BaseChatHolder> implements OnReSendClickedListener {
    private String chatId;
    private int onePageMessageCount;
    protected ChatDetailContact.IPresenter presenter;
    protected IAudioController audioController;
    protected RecyclerView recyclerView;

    protected String lastReadMessageID;
    protected long lastReadTime;

    private List<ImkitChatMessage> messages = new ArrayList<>();
    private boolean needLoadMore = true;
    private boolean needLoadAtFront = false;
    private OnReSendClickedListener onReSendClickedListener;
    private OnAvatarLongClickedListener onAvatarLongClickedListener;

    private ChatExtendObject translateExtendOb;

    public ChatRecyclerAdapter(int onePageMessageCount, String chatId, ChatDetailContact.IPresenter presenter, RecyclerView recyclerView) {
        this.onePageMessageCount = onePageMessageCount;
        this.chatId = chatId;
        this.presenter = presenter;
        this.recyclerView = recyclerView;
    }

    public void setAudioController(IAudioController audioController) {
        this.audioController = audioController;
    }

    public void setTranslateExtendOb(ChatExtendObject ob) {
        translateExtendOb = ob;
    }

    /**
     * The list is copied on the calling thread, and the replacement, refresh and layout change are
     * posted to the UI thread.
     */
    public void setMessages(List<ImkitChatMessage> messageList) {
        final List<ImkitChatMessage> newMessages = new ArrayList<>(messageList);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.clear();
                messages.addAll(newMessages);
                notifyDataSetChanged();
                // If onTop and onBottom are both true, the content fits without scrolling, so
                // stackFromEnd is turned on and a short conversation sits at the bottom; otherwise
                // it is turned off. The cast requires the RecyclerView to use a
                // FixedLinearLayoutManager.
                boolean onBottom = !recyclerView.canScrollVertically(1);
                boolean onTop = !recyclerView.canScrollVertically(-1);
                boolean needScroll = !(onTop && onBottom);
                LogUtil.d("refreshChatRecyclerViewAdapter_BaseChatFragment", "scrollToBottom, onTop = " + onTop + ", onBottom = " + onBottom + "canScroll = " + needScroll);
                ((FixedLinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(
                        needScroll ? false : true);
            }
        });
    }

    public void refreshReadTag(String lastReadMessageID, long lastReadTime, boolean needUpdate) {
        // An empty id or a non-positive time is ignored and the previous pair is kept, so calls
        // with missing data never clear an existing read label.
        if (!TextUtils.isEmpty(lastReadMessageID) && lastReadTime > 0) {
            this.lastReadMessageID = lastReadMessageID;
            this.lastReadTime = lastReadTime;
            if (needUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    public void showHeadLoading(boolean showHeadLoading) {
        this.needLoadAtFront = showHeadLoading;
        notifyDataSetChanged();
    }

    /**
     * Only the flag is stored and no notify call is made, so the tail loading row that
     * needLoading() adds or removes shows up with the next data-set refresh.
     */
    public void enableLoadMore(boolean enableLoadMore) {
        this.needLoadMore = enableLoadMore;

    }

    public void setOnReSendClickedListener(OnReSendClickedListener onReSendClickedListener) {
        this.onReSendClickedListener = onReSendClickedListener;
    }

    public void setOnAvatarLongClickedListener(OnAvatarLongClickedListener onAvatarLongClickedListener) {
        this.onAvatarLongClickedListener = onAvatarLongClickedListener;
    }

    @Override
    public BaseChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 marks a loading row
        if (viewType == ChatMessageHolderFactory.TYPE_LOADING) {
            return new ChatLoadingHolder(parent.getContext());
        }
        // Listeners, presenter and audio controller are copied into each holder when it is
        // created, so holders built before a setter is called keep the value from that time.
        // Resend clicks go to this adapter rather than straight to the external listener.
        BaseChatHolder result = ChatMessageHolderFactory.createChatHolder(translateExtendOb, parent.getContext(), viewType);
        result.setChatId(chatId);
        if (result instanceof BaseChatUserMessageHolder) {
            ((BaseChatUserMessageHolder) result).setOnReSendClickedListener(this);
            ((BaseChatUserMessageHolder) result).setPresenter(presenter);
            ((BaseChatUserMessageHolder) result).setOnAvatarLongClickedListener(onAvatarLongClickedListener);
        }
        if (result instanceof ChatUserAudioMessageHolder) {
            ((ChatUserAudioMessageHolder) result).setAudioController(audioController);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(BaseChatHolder holder, int position) {
        int messageSize = messages.size();
        // Positions past the messages, such as the tail loading row, have no message to bind, and
        // neither does the head loading row at 0.
        if (position >= messageSize + (needLoadAtFront ? 1 : 0) || position < 0) {
            return;
        }
        if (needLoadAtFront && position == 0) {
            return;
        }
        // While the head loading row is shown, position 1 maps to messages index 0.
        ImkitChatMessage chatMessage = messages.get(position + (needLoadAtFront ? -1 : 0));
        holder.setData(chatMessage, chatMessage.getContent());
        if (holder instanceof BaseChatUserMessageHolder) {
            // Holders are recycled, so every case that is not the last-read message clears the
            // label. Only the row whose id matches lastReadMessageID, ignoring case, shows the
            // formatted read time followed by " 已读". An empty string from TimeUtil also clears it.
            TextView readTag = ((BaseChatUserMessageHolder) holder).readTag;
            if (readTag != null) {
                if (!TextUtils.isEmpty(lastReadMessageID) && lastReadTime > 0) {
                    if (lastReadMessageID.equalsIgnoreCase(chatMessage.getMessageId())) {
                        String timeString = TimeUtil.buildSimpleTimeStringForChat(readTag.getContext(), lastReadTime);
                        if (!TextUtils.isEmpty(timeString)) {
                            readTag.setText(timeString + " 已读");
                        } else {
                            readTag.setText("");
                        }
                    } else {
                        readTag.setText("");
                    }
                } else {
                    readTag.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = messages.size();
        // Example: 20 messages, with the head row shown and needLoading() true, give 22 rows: 0 is
        // the head row, 1 to 20 are messages and 21 is the tail row.
        return size + (needLoading() ? 1 : 0)
                + (needLoadAtFront ? 1 : 0);
    }

    public boolean needLoading() {
        // Example with onePageMessageCount 20: 20 or more messages show the tail row and 19 do
        // not. The size check keeps an empty list from showing it when the page count is zero or
        // less.
        return messages.size() >= onePageMessageCount && messages.size() != 0 && needLoadMore;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0) {
            return -2;
        }
        int size = messages.size();
        // The first position after the messages is the tail loading row; getItemCount counts it
        // only when needLoading() is true.
        if (position == size + (needLoadAtFront ? 1 : 0)) {
            return ChatMessageHolderFactory.TYPE_LOADING;
        }
        if (needLoadAtFront) {
            if (position == 0) {
                return ChatMessageHolderFactory.TYPE_LOADING;
            }
            return ChatMessageHolderFactory.getViewType(messages.get(position - 1));
        }
        return ChatMessageHolderFactory.getViewType(messages.get(position));
    }

    @Override
    public void onReSend(IMMessage message) {
        // The status is set and the whole list redrawn before the external listener runs; without
        // a listener, only the status change happens.
        message.setSendStatus(MessageSendStatus.SENDING);
        notifyDataSetChanged();
        if (onReSendClickedListener != null) {
            onReSendClickedListener.onReSend(message);
        }
    }

    public List<ImkitChatMessage> getMessages() {
        // This is the live list, not a copy, and changes made through it bypass any notify call.
        return messages;
    }
}
