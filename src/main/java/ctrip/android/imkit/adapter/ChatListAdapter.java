package ctrip.android.imkit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.ChatOPCategory;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imkit.widget.swipe.RecyclerSwipeAdapter;
import ctrip.android.imkit.widget.swipe.SwipeItemMangerImpl;
import ctrip.android.imkit.widget.swipe.SwipeLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    public final static int VIEW_TYPE_TOP = 0x00000000;
    public final static int VIEW_TYPE_CHAT = 0x00000001;
    public final static int VIEW_TYPE_GROUP = 0x00000002;
    public final static int VIEW_TYPE_MESSAGE = 0x00000003;
    private static IMLogger logger = IMLogger.getLogger(ChatListAdapter.class);
    private LayoutInflater mInflater;
    private List<ChatListModel> mChatListInfos;
    private ChatListContact.IChatListPresenter mPresenter;

    public ChatListAdapter(Context context, List<ChatListModel> data, ChatListContact.IChatListPresenter presenter) {
        mInflater = LayoutInflater.from(context);
        mChatListInfos = new ArrayList<>();
        refreshListData(data, false, true);
        mPresenter = presenter;
    }

    /**
     * Appends to the current rows unless isNeedReplace clears them first. A refresh is only sent
     * when tasks has items, so replacing with a null or empty list empties the rows without
     * notifying.
     */
    public void refreshListData(List<ChatListModel> tasks, boolean isNeedReplace, boolean needNotify) {
        if (isNeedReplace) {
            mChatListInfos.clear();
        }
        if (tasks != null && tasks.size() > 0) {
            mChatListInfos.addAll(tasks);
            if (needNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the adapter's own list, so a caller that changes it must notify the adapter itself.
     */
    public List<ChatListModel> getmChatListInfos() {
        return mChatListInfos;
    }

    @Override
    public int getItemCount() {
        return mChatListInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ChatListItemHolder) holder).bind(mChatListInfos.get(position), mPresenter, mItemManger, position);

    }

    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_CHAT;
        if (mChatListInfos == null || mChatListInfos.get(position) == null) {
            return type;
        }
        String chatType = mChatListInfos.get(position).getType();
        if (Constants.mTops != null && position == Constants.mTops.size() - 1) {
            type = VIEW_TYPE_TOP;

        } else if ("message_center".equalsIgnoreCase(chatType)) {
            type = VIEW_TYPE_MESSAGE;
        } else if ("groupchat".equalsIgnoreCase(chatType)) {
            type = VIEW_TYPE_GROUP;
        }

        return type;
    }

    @Override
    public ChatListItemHolder onCreateViewHolder(ViewGroup viewHolder, int position) {
        View itemView = mInflater.inflate(R.layout.imkit_item_chat_list, viewHolder, false);
        ChatListItemHolder holder = new ChatListItemHolder(itemView);
        return holder;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sl_chat_list;
    }

    public static class ChatListItemHolder extends RecyclerView.ViewHolder {
        private SwipeLayout mSwipeLayout;
        private TextView mDeleteButton;
        private RelativeLayout mChatLayout;
        private RoundImageView mChatAvatar;
        private TextView mUnreadCount;
        private View mUnreadDot;
        private TextView mTimeStamp;
        private ImageView mOPStatusIcon;
        private TextView mOPBU;
        private TextView mChatTitle;
        private ImageView mBlockTag;
        private TextView mLastMsg;
        private TextView mRemindMe;
        private View lineDivider;
        private View higherDivider;

        public ChatListItemHolder(View itemView) {
            super(itemView);
            mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_chat_list);
            mDeleteButton = (TextView) itemView.findViewById(R.id.rl_chat_list_delete);
            mChatLayout = (RelativeLayout) itemView.findViewById(R.id.chat_layout);
            mChatAvatar = (RoundImageView) itemView.findViewById(R.id.chat_avatar);
            mUnreadCount = (TextView) itemView.findViewById(R.id.contact_unread_cnt);
            mUnreadDot = itemView.findViewById(R.id.contact_unread_dot);
            mTimeStamp = (TextView) itemView.findViewById(R.id.chat_contact_timestamp);
            mOPStatusIcon = (ImageView) itemView.findViewById(R.id.chat_op_status_icon);
            mOPBU = (TextView) itemView.findViewById(R.id.chat_op_bu);
            mChatTitle = (TextView) itemView.findViewById(R.id.contact_name);
            mChatTitle.setMaxLines(1);
            mBlockTag = (ImageView) itemView.findViewById(R.id.contact_unread_iamge_shielding);
            mLastMsg = (TextView) itemView.findViewById(R.id.contact_last_msg);
            mRemindMe = (TextView) itemView.findViewById(R.id.contact_remind_me);
            lineDivider = itemView.findViewById(R.id.chat_list_line_divider);
            higherDivider = itemView.findViewById(R.id.chat_list_top_divider);
        }

        public void bind(@NonNull final ChatListModel chatListModel,final ChatListContact.IChatListPresenter presenter,
                SwipeItemMangerImpl manger,int position) {
            final ChatListModel model = chatListModel;
            final ChatListContact.IChatListPresenter chatListPresenter=presenter;
            // Nothing is reset when model or presenter is null, so a recycled view keeps the
            // previous row's content.
            if (model!=null&&presenter!=null) {
                // Unlike the type checks below, this one is case-sensitive.
                if ("message_center".equals(model.getType())) {
                    mChatTitle.setTextColor(0xff126291);
                }
                else{
                    mChatTitle.setTextColor(0xff111111);
                }
                // Holders are reused, so each state is set explicitly on every bind rather than
                // left from an earlier row.
                mSwipeLayout.setSwipeEnabled(true);
                // Reads the type that getItemViewType gave this holder, so the wider divider
                // follows the VIEW_TYPE_TOP row.
                if (getItemViewType() == VIEW_TYPE_TOP) {
                    lineDivider.setVisibility(View.GONE);
                    higherDivider.setVisibility(View.VISIBLE);
                } else {
                    lineDivider.setVisibility(View.VISIBLE);
                    higherDivider.setVisibility(View.GONE);
                }
                // A new listener is set on each bind so a recycled view deletes the model it now
                // shows. Message-center rows go to deleteMessageInfo and all others to deleteChat.
                mDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("message_center".equals(model.getType())){
                            chatListPresenter.deleteMessageInfo(v, model);
                        }
                        else {
                            chatListPresenter.deleteChat(v, model);
                        }
                    }
                });

                if ("message_center".equalsIgnoreCase(model.getType())) {
                    ViewUtils.displayCommonImg(model.getAvatarUrl(), mChatAvatar);
                } else if ("groupchat".equalsIgnoreCase(model.getType())) {
                    ViewUtils.displayGroupAvatar(model, mChatAvatar);
                } else {
                    ViewUtils.displaySingleAvatar(model, mChatAvatar);
                }

                int count = model.getUnReadCount();
                // Counts up to 99 are shown as-is, and anything above as "99+" (for example, 150
                // shows "99+").
                mUnreadCount.setText(count <= 99 ? "" + count : "99+");
                // Message-center and blocked rows never show the number, and neither does a zero
                // count.
                mUnreadCount.setVisibility(!"message_center".equalsIgnoreCase(model.getType()) && count != 0 && !model.isBlock() ? View.VISIBLE : View.GONE);
                // message center or blocked chats show a dot instead of the count
                mUnreadDot.setVisibility(("message_center".equalsIgnoreCase(model.getType()) || model.isBlock()) && count > 0 ? View.VISIBLE : View.GONE);
                mTimeStamp.setText(TimeUtil.buildTimeString(StringUtil.toLong(model.getLastActivityTime())));

                // Both OP views are hidden together unless the status has a non-zero resource and
                // the category is known. The else branch is needed so a recycled row does not keep
                // another chat's badge.
                if (model.getOpStatus() != null && model.getOpStatus().getResID() != 0 && model.getOpCategory() != ChatOPCategory.UNKNOWN) {//null status or unknown category displays nothing
                    LogUtil.d("ChatListAdapter", "OPStatus = " + model.getOpStatus().getStatus());
                    mOPStatusIcon.setImageResource(model.getOpStatus().getResID());
                    mOPBU.setTextColor(model.getOpCategory().getTextColor());
                    mOPBU.setText(model.getOpCategory().getName());
                    mOPBU.setBackgroundResource(model.getOpCategory().getResID());
                    mOPBU.setVisibility(View.VISIBLE);
                    mOPStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    mOPBU.setVisibility(View.GONE);
                    mOPStatusIcon.setVisibility(View.GONE);
                }

                // The subtitle is appended with no separator: title "A" and subtitle "B" show
                // "AB".
                String showName = model.getTitle();
                if(!TextUtils.isEmpty(model.getThreadSubTitle())){
                    showName = showName + model.getThreadSubTitle();
                }
                mChatTitle.setText(showName);

                mBlockTag.setVisibility(model.isBlock() ? View.VISIBLE : View.GONE);
                mLastMsg.setText(buildSender(model));
                mChatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatListPresenter.gotoChatDetail(v, model);
                    }
                });
                mRemindMe.setVisibility(model.isRemindMe() ? (View.VISIBLE) : (View.GONE));
                // Called on every bind so the swipe manager tracks this view under its current
                // adapter position.
                manger.bind(itemView, position);
                // Row details are logged only outside the PRD environment.
                if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                    logger.d("type:" + model.getType()
                            + "/title:" + model.getTitle()
                            + "/url:" + model.getAvatarUrl()
                            + "/id:" + mChatAvatar.getResources()
                            + "/unreadCount:" + model.getUnReadCount()
                            + "/lastmessage:" + model.getMessage());
                }
            }



        }
    }

    /**
     * Builds the preview line as an optional "[N条]" prefix, then "nick：" (full-width colon), then
     * the message. For example, a blocked chat with 5 unread and no remind-me gives "[5条]Tom：hi".
     * Empty parts are skipped, so a row with none of them gives "".
     */
    private static String buildSender(ChatListModel model) {
        logger.d("buildSender in & conversaiotionId = " + model.getPartnerId() + " & conversaiotion title = " + model.getTitle() + " & last message = " + model.getMessage());
        if (model == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The unread total appears in the text only for blocked chats without remind-me. For those
        // rows the count badge is hidden and only the dot shows.
        if(model.isBlock() && model.getUnReadCount() > 0 && !model.isRemindMe()){
            sb.append("[" + model.getUnReadCount() + "条]");
        }
        if (!TextUtils.isEmpty(model.getNickName()))
            sb.append(model.getNickName() + "：");
        if (!TextUtils.isEmpty(model.getMessage()))
            sb.append(model.getMessage());
        logger.d("buildSender out & return string is : " + sb.toString());
        return sb.toString();
    }
}
