/*
 * Binds the shared chrome of a chat bubble: avatar, sender title, leader badge, and the
 * send-status icon and spinner. The content area comes from a subclass layout placed inside it.
 * The constructor picks the left or right base layout, which fixes isSelf for the holder's
 * lifetime. setData stores the message and group flag that the click, long-click and pop-window
 * handlers read later, so those handlers act on whatever message was bound last. The error icon
 * carries the bound message as a view tag, and onClick reads it back to request a resend.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ChatAvatarClickEvent;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 如果是左侧，就构建左侧UI。
 * 如果是右侧，就构建右侧UI。
 * 如果是左侧UI message，就不关心右侧，反之 也一样。
 */
public abstract class BaseChatUserMessageHolder<T extends IMMessageContent> extends BaseChatHolder<T> implements View.OnClickListener {

    /**
     * Public so outside code can reach the read marker; this class only looks it up and never
     * changes it.
     */
    public TextView readTag;
    protected RoundImageView ivAvatar;
    protected TextView tvTitle;
    protected ImageView ivSendStatus;
    protected ImageView ivLeader;
    protected View llAvatarLayout;
    protected ProgressBar progressBar;
    protected boolean isSelf;
    /**
     * Null until the first setData; the avatar handlers check for null before using it.
     */
    protected ImkitChatMessage message;
    protected boolean isGroupChat;
    private ViewGroup ffContent;
    /**
     * Records the last status applied by updateSendStatus. It only changes for right-side holders.
     */
    private MessageSendStatus currentSendStatus = MessageSendStatus.SENT;
    private OnReSendClickedListener onReSendClickedListener;
    private OnAvatarLongClickedListener onAvatarLongClickedListener;
    protected ChatDetailContact.IPresenter presenter;

    protected abstract int contentResId();

    /**
     * Reads message and isGroupChat from the latest setData, so it only makes sense on a bound
     * holder. It logs the chat-type action code, opens the operation window with the subclass's
     * actions, and returns true to consume the long press.
     */
    protected View.OnLongClickListener onPopWindowLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Map<String, Object> datas = new HashMap<>();
            datas.put("ChannelCode", "im");
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_longpress" : "im_privatechat_longpress", datas);
            ChatMessageManager.instance().showOperationWindow(v, message, getPopActions(), isGroupChat, isSelf);
            return true;
        }

    };

    public BaseChatUserMessageHolder(Context context, boolean right) {
        // The base layout is inflated with no parent, so its root layout params are not resolved
        // against a parent here.
        super(LayoutInflater.from(context).inflate(right ? R.layout.imkit_chat_item_base_right : R.layout.imkit_chat_item_base_left, null));
        isSelf = right;
        //内容布局                  这里是把子布局添加到一个父布局
        ffContent = (ViewGroup) itemView.findViewById(R.id.chat_content_layout);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // contentResId() runs during the base constructor, before subclass field initializers, so
        // a subclass must return a value that does not depend on its own instance fields.
        layoutInflater.inflate(contentResId(), ffContent);

        ivAvatar = (RoundImageView) itemView.findViewById(R.id.chat_image);
        tvTitle = (TextView) itemView.findViewById(R.id.chat_title);
        ivSendStatus = (ImageView) itemView.findViewById(R.id.chat_message_status);
        ivLeader = (ImageView) itemView.findViewById(R.id.chat_image_avatar_director_image);
        llAvatarLayout = itemView.findViewById(R.id.avatar_layout);
        progressBar = (ProgressBar) itemView.findViewById(R.id.chat_message_status_progress);
        readTag = (TextView) itemView.findViewById(R.id.chat_read);

        ivSendStatus.setOnClickListener(this);
        // Own messages never show a title; for the left side, updateUserInfo may hide it again for
        // one-to-one chats.
        tvTitle.setVisibility(isSelf ? View.GONE : View.VISIBLE);


        ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onAvatarLongClickedListener != null && message != null) {
                    // Passes the title text currently shown. That is the text left from the last
                    // bind that had user info, or empty if none was set.
                    onAvatarLongClickedListener.onAvatarLongClicked(tvTitle.getText().toString(), message);
                }
                // Returning true consumes the long press, so the avatar click handler does not
                // also fire.
                return true;
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null) {
                    // Uses partner and sender jids plus "groupchat" or "chat"; the avatar view is
                    // included, presumably as an anchor for whoever handles the event.
                    EventBusManager.post(new ChatAvatarClickEvent(message.getPartnerJId(), message.getSenderJId(),
                            isGroupChat ? "groupchat" : "chat", message, isSelf, ivAvatar));
                }
            }
        });

    }


    public void setPresenter(ChatDetailContact.IPresenter mPresenter) {
        this.presenter = mPresenter;
    }

    protected abstract List<ChatMessageManager.PopActions> getPopActions();

    @Override
    public void setData(ImkitChatMessage baseMessage, T baseMessageContent) {
        this.message = baseMessage;
        // The message must not be null, because isGroupChat is read from it straight away.
        isGroupChat = message.isGroupChat();
        updateUserInfo(message);
        // Left-side holders never touch the status views, so they keep whatever the layout gives
        // them.
        if (isSelf) {
            updateSendStatus(message.getSendStatus());
        }

    }

    /**
     * With no user info only the status tag is set, so the title, avatar and leader icon keep their
     * earlier state.
     */
    private void updateUserInfo(ImkitChatMessage message) {
        // onClick reads this tag.
        ivSendStatus.setTag(R.id.chat_status_tag, message);
        // The tag is set before the null check, so resend works even when the message has no user
        // info.
        ChatUserManager.ChatUserInfo userInfo = message.getUserInfo();
        if (userInfo != null) {
            // The title shows only for other people's messages in group chats.
            if (!message.isGroupChat() || isSelf) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                // If the user name equals the encrypted sender's jid, the user's info wasn't
                // available yet, so reload it from the group member store.
                if (StringUtil.equalsIgnoreCase(userInfo.userName, StringUtil.encryptUID(message.getSenderJId()))) {
                    IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(message.getPartnerJId(), message.getSenderJId());
                    LogUtil.d("refreshTitle", "reload nick");
                    if (member != null) {
                        // The member's portrait replaces the avatar even when empty, but the name
                        // is replaced only when non-empty. Both writes change the userInfo object
                        // held by the message, so later binds of the same message reuse them.
                        userInfo.avatar = member.getPortraitUrl();
                        if (!TextUtils.isEmpty(member.getDisPlayPersonName())) {
                            userInfo.userName = member.getDisPlayPersonName();
                        }
                        LogUtil.d("refreshTitle", "reload nick = " + userInfo.userName + " avatar = " + userInfo.avatar);
                    }
                }
                tvTitle.setText(userInfo.userName);
            }
            ViewUtils.displayChatAvatar(userInfo.avatar, ivAvatar);

            // The leader badge follows isLeader on each bind that has user info.
            ivLeader.setVisibility(message.getUserInfo().isLeader? View.VISIBLE: View.GONE);
        }
    }

    private void updateSendStatus(MessageSendStatus sendStatus) {
        this.currentSendStatus = sendStatus;
        // ERROR shows the tappable icon, SENDING shows the spinner, and any other status hides
        // both.
        if (sendStatus == MessageSendStatus.ERROR) {
            ivSendStatus.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (sendStatus == MessageSendStatus.SENDING) {
            ivSendStatus.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            ivSendStatus.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag(R.id.chat_status_tag);
        if (o != null) {
            // 点击感叹号，消息重新发送
            if (o instanceof IMMessage) {
                IMMessage message = (IMMessage) o;
                // Resend is requested only while the tagged message is still in ERROR; taps in
                // other states, or with no listener, do nothing.
                if (message.getSendStatus() == MessageSendStatus.ERROR) {
                    if (onReSendClickedListener != null)
                        onReSendClickedListener.onReSend(message);
                }
            }
        }
    }

    public void setOnReSendClickedListener(OnReSendClickedListener onReSendClickedListener) {
        this.onReSendClickedListener = onReSendClickedListener;
    }

    public void setOnAvatarLongClickedListener(OnAvatarLongClickedListener onAvatarLongClickedListener) {
        this.onAvatarLongClickedListener = onAvatarLongClickedListener;
    }

}
