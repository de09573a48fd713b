/*
 * Lists the conversations a message can be shared to, with each row showing an avatar and a title.
 * Taps on a row go to the ShareListContract presenter along with that row's conversation.
 * setDataSet stores the caller's list by reference and can redraw it. getDataSet returns that same
 * list, so edits made through either reference are seen the next time rows are bound.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IMConversation> mShareListInfos;
    private LayoutInflater inflater;
    private ShareListContract.Presenter mPresenter;

    public ShareListAdapter(Context context, ShareListContract.Presenter presenter) {
        inflater = LayoutInflater.from(context);
        mPresenter = presenter;
    }

    /**
     * Passing needNotify as false lets a caller swap the list without a redraw. A null list never
     * triggers a notify, but getItemCount then reports zero at the next layout.
     */
    public void setDataSet(List<IMConversation> conversationInfos, boolean needNotify) {
        mShareListInfos = conversationInfos;
        if (needNotify && mShareListInfos != null) {
            notifyDataSetChanged();
        }
    }

    public List<IMConversation> getDataSet() {
        return mShareListInfos;
    }

    @Override
    public ShareListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.imkit_item_share_list, parent, false);
        return new ShareListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShareListViewHolder) holder).onBind(mShareListInfos.get(position), mPresenter);
    }

    @Override
    public int getItemCount() {
        return mShareListInfos == null ? 0 : mShareListInfos.size();
    }


    static class ShareListViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mShareLayout;
        private RoundImageView mShareAvatar;
        private TextView mShareTitle;


        public ShareListViewHolder(View itemView) {
            super(itemView);
            mShareLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_share);
            mShareAvatar = (RoundImageView) itemView.findViewById(R.id.share_avatar);
            mShareTitle = (TextView) itemView.findViewById(R.id.chat_share_contactid);
        }

        public void onBind(final IMConversation conversationInfo, final ShareListContract.Presenter presenter) {
            // If the conversation or the presenter is null, nothing is set, so a recycled row
            // keeps the avatar, title and click listener it showed before.
            if (conversationInfo != null && presenter != null) {
                // The type is compared ignoring case, so "GroupChat" and "groupchat" both get the
                // group placeholder. Any other type, including null, gets the user placeholder.
                if ("groupchat".equalsIgnoreCase(conversationInfo.getType())) {
                    ViewUtils.displayImage(conversationInfo.getAvatarUrl(), mShareAvatar, R.drawable.chat_group_default, R.drawable.chat_group_default);
                } else {
                    ViewUtils.displayImage(conversationInfo.getAvatarUrl(), mShareAvatar, R.drawable.chat_user_icon_default, R.drawable.chat_user_icon_default);
                }

                String title = conversationInfo.getDisplayTitle();
                // When the display title is null or empty, the row shows the partner ID passed
                // through StringUtil.encryptUID instead.
                mShareTitle.setText(TextUtils.isEmpty(title) ? StringUtil.encryptUID(conversationInfo.getPartnerId()) : title);
                // The listener sits on the row layout rather than on itemView. The presenter
                // receives both the tapped view and the conversation bound at this time.
                mShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onClick(v, conversationInfo);
                    }
                });
            }
        }
    }
}
