/*
 * Shows up to twenty group members on the group chat settings screen, each with an avatar, a
 * leader badge and a display name. updateNews copies incoming members into a list the adapter owns
 * and redraws. Each bound holder sends avatar taps to the presenter given at construction through
 * memberAvatarClick, passing the member model bound to that row.
 */
package ctrip.android.imkit.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSettingAdapter extends RecyclerView.Adapter<GroupChatSettingAdapter.GroupSettingItemHolder> {
    /**
     * Created in the constructor and only cleared and refilled afterwards, so it is never null.
     */
    private List<ChatSettingViewModel> groupMembers;
    private GroupChatSettingContract.Presenter mPresenter;

    public GroupChatSettingAdapter(GroupChatSettingContract.Presenter presenter){
        groupMembers = new ArrayList<>();
        mPresenter = presenter;
    }

    public void updateNews(List<ChatSettingViewModel> members){
        // A null or empty list is ignored, so the members already shown stay on screen. This
        // method can never clear the grid down to zero.
        if(members != null && members.size() > 0){
            groupMembers.clear();
            groupMembers.addAll(members);
            notifyDataSetChanged();
        }
    }


    @Override
    public GroupSettingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imkit_item_view_group_setting, parent, false);
        GroupSettingItemHolder itemHolder = new GroupSettingItemHolder(itemView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(GroupSettingItemHolder holder, int position) {
        holder.bind(groupMembers.get(position),mPresenter);
    }

    @Override
    public int getItemCount() {
        int groupSize = groupMembers.size();
        // Caps the row count. With 35 members only positions 0 to 19 are bound, and the remaining
        // 15 stay in the list without being shown.
        if(groupSize > 20){
            groupSize = 20;
        }
        return groupSize;
    }

    public static class GroupSettingItemHolder extends RecyclerView.ViewHolder {
        private RoundImageView mAvatar;
        private ImageView mLeaderTag;
        private TextView mSettingName;
        public GroupSettingItemHolder(View itemView) {
            super(itemView);
            mAvatar = (RoundImageView)itemView.findViewById(R.id.riv_group_chat_setting_avatar);
            mLeaderTag = (ImageView)itemView.findViewById(R.id.iv_group_chat_setting_leader);
            mSettingName = (TextView)itemView.findViewById(R.id.tv_group_chat_setting_name);
        }

        public void bind(@NonNull final ChatSettingViewModel model,final GroupChatSettingContract.Presenter presenter){
            // The default user icon is passed for both fallback drawables, so a member without an
            // avatar gets the same icon as a missing image.
            ViewUtils.displayImage(model.getUserAvatar(),mAvatar,R.drawable.chat_user_icon_default,R.drawable.chat_user_icon_default);
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.memberAvatarClick(model);
                }
            });
            // Visibility is set both ways on every bind, so a holder recycled from a leader row
            // loses the badge. GONE also frees the space the badge would take.
            mLeaderTag.setVisibility(model.isLeader()?View.VISIBLE:View.GONE);
            // Utils.getShowName picks the shown name from the nickname and the user ID, and its
            // first two arguments are passed as null.
            mSettingName.setText(Utils.getShowName(null,null,model.getUserNickName(),model.getUserId()));
        }
    }
}
