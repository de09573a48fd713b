/*
 * Shows the members of one group as a list and reports the member tapped, or a cancel, back to
 * whoever opened it through the event bus. newInstance packs the group id, title and request id
 * into the arguments. onActivityCreated reads them, wires the RecyclerView, registers for events
 * and then asks ChatGroupManager to load the members. The reply arrives as a LoadGroupMemberEvent
 * in onEvent, which filters and orders the list before handing it to the adapter. Each row posts a
 * ChooseGroupMemberEvent carrying the request id, so receivers can tell which request it answers;
 * onDestroyView unregisters.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatGroupManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.ImageLoaderManager;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupMemberEvent;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChooseGroupMemberFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onActivityCreated.
     */
    public static final String EXTRA_TITLE        = "extra_title";
    public static final String EXTRA_REQUEST_ID   = "extra_request_id";
    public static final String EXTRA_GROUP_ID     = "extra_group_id";

    private RecyclerView           recyclerView;
    private ChooseGroupMemberAdapter adapter;
    private TextView titleView;
    private View     cancleView;

    private String title;
    /**
     * Echoed in every ChooseGroupMemberEvent. Two values also change behaviour:
     * "group_chat_request_id" hides the current user from the list, and "choose_for_group_setting"
     * keeps the fragment open after a pick.
     */
    private String requestId;
    private String groupId;

    /**
     * The first parameter is the group id, not the title; it is stored under EXTRA_GROUP_ID.
     */
    public static ChooseGroupMemberFragment newInstance(String id, String title, String requestId) {
        Bundle                   args     = new Bundle();
        ChooseGroupMemberFragment fragment = new ChooseGroupMemberFragment();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_REQUEST_ID, requestId);
        args.putString(EXTRA_GROUP_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public ChooseGroupMemberFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.imkit_choose_group_member_fragment, container, false);
        titleView = (TextView) v.findViewById(R.id.chat_group_choose_title_text);
        cancleView = v.findViewById(R.id.chat_group_choose_back_button);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments nothing is set up: there is no adapter, no event registration and no
        // load, so the list stays empty.
        if (getArguments() != null) {
            title = getArguments().getString(EXTRA_TITLE);
            groupId = getArguments().getString(EXTRA_GROUP_ID);
            requestId = getArguments().getString(EXTRA_REQUEST_ID);

            recyclerView = $(getView(), R.id.chat_group_choose_recycler);

            adapter = new ChooseGroupMemberAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);

            //初始化事件
            EventBusManager.register(this);

            titleView.setText(title);

            cancleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCancelClicked(view);
                }
            });

            // Registration above comes first, so a reply posted while this call runs still reaches
            // onEvent.
            ChatGroupManager.instance().loadGroupMembers(groupId);
        }
    }

    /**
     * A failed load or a null list is ignored, and the rows already shown stay as they were.
     */
    @Subscribe
    public void onEvent(final LoadGroupMemberEvent event) {
        if (event.success && event.groupMembers != null) {
            try {
                List<IMGroupMember> dataMember = new ArrayList<>();
                List<IMGroupMember> leaderTemp = new ArrayList<>();
                int length = event.groupMembers.size();
                String curUId = IMSDK.getService(IMLoginService.class).currentAccount();
                for (int i = 0; i < length; i++) {
                    IMGroupMember chatContactInfo = event.groupMembers.get(i);
                    String userId = chatContactInfo.getUserId();
                    int role = chatContactInfo.getUserRole();
                    // A member needs a non-empty user id. The current account is dropped only when
                    // requestId is "group_chat_request_id"; for any other request id it stays in
                    // the list.
                    if (!TextUtils.isEmpty(userId) && (
                            !StringUtil.equalsIgnoreCase(userId, curUId) || !StringUtil.equalsIgnoreCase(requestId, "group_chat_request_id"))) {
                        // Role 1 goes to the leader list, which is put in front of everyone else
                        // with the order of each group kept. For example, roles [0, 1, 2, 1] come
                        // out as the two role 1 members followed by the roles 0 and 2.
                        if (role == 1) {
                            leaderTemp.add(chatContactInfo);
                        } else {
                            dataMember.add(chatContactInfo);
                        }
                    }
                }
                //管理员在前
                leaderTemp.addAll(dataMember);
                adapter.setGroupMembers(leaderTemp);
            } catch (Exception e) {
                // Any failure while building the list is only logged, and the adapter keeps its
                // old rows.
                LogUtils.e("error at load group member", e == null ? "" : e.getMessage());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    /**
     * A cancel posts a null member with false, so receivers can tell it apart from a pick.
     */
    public void onCancelClicked(View view) {
        EventBusManager.post(new ChooseGroupMemberEvent(requestId, null, false));
        dismissSelf();
    }

    public String getTitle() {
        return title;
    }

    public class ChooseGroupMemberAdapter extends RecyclerView.Adapter<ChooseGroupMemberViewHolder> {

        /**
         * The adapter owns this list; setGroupMembers copies items into it, so later changes to
         * the caller's list do not reach the rows.
         */
        public List<IMGroupMember> groupMembers = new ArrayList<>();

        public ChooseGroupMemberAdapter() {
        }

        public void setGroupMembers(List<IMGroupMember> list) {
            // A null list keeps the current rows but still triggers a refresh.
            if (list != null) {
                groupMembers.clear();
                groupMembers.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public ChooseGroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with no parent drops the layout params set in the item XML, which is why
            // the holder sets its own below.
            return new ChooseGroupMemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_group_member_item, null));
        }

        @Override
        public void onBindViewHolder(ChooseGroupMemberViewHolder holder, int position) {
            holder.setGroupMember(groupMembers.get(position));
        }


        @Override
        public int getItemCount() {
            return groupMembers.size();
        }
    }


    public class ChooseGroupMemberViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView ivAvatar;
        private TextView tvName;
        private TextView tvLeader;

        public ChooseGroupMemberViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundImageView) itemView.findViewById(R.id.chat_group_choose_avatar);
            tvName = (TextView) itemView.findViewById(R.id.chat_group_choose_uid);
            tvLeader = (TextView) itemView.findViewById(R.id.chat_group_member_director);

            // Gives each row the full screen width and a height that wraps its content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemView.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
        }

        public void setGroupMember(final IMGroupMember member) {
            ImageLoaderManager.instance().displayImage(member.getPortraitUrl(), ivAvatar, R.drawable.chat_user_icon_default);
            String name = member.getDisPlayPersonName();

            tvName.setText(name);

            // The listener is replaced on every bind, so a recycled row always reports the member
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //此处请求chooser
                    EventBusManager.post(new ChooseGroupMemberEvent(requestId, member, true));
                    // A pick made for group settings leaves this screen open; every other request
                    // closes it.
                    if (!TextUtils.equals(requestId, "choose_for_group_setting")){
                        dismissSelf();
                    }
                }
            });

            // The badge shows for any positive role, while the ordering in onEvent only moves role
            // 1 to the front.
            if (member.getUserRole() > 0) {
                tvLeader.setVisibility(View.VISIBLE);
            } else {
                tvLeader.setVisibility(View.GONE);
            }

        }

    }
}
