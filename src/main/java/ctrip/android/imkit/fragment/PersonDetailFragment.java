/*
 * Profile screen for one user, opened with a user id, a partner id and a conversation type. It
 * first draws from local DB data: the user record and, for "groupchat", the group member record
 * found by partnerId and userId. It then fetches contact info from the server and redraws on the
 * UI thread. The "more" bottom dialog can open PersonRemarksFragment. That fragment posts a
 * PersonRemarkEvent, which this fragment receives through EventBus between onCreate and onDestroy
 * and uses to update the title and cached contact info. For the logged-in user's own profile, the
 * chat button and the "more" button are hidden.
 */
package ctrip.android.imkit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;

public class PersonDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final String USER_ID = "user_id";
    public static final String PARTNER_ID = "partner_id";
    public static final String CONVERSATION_TYPE = "conversation_type";
    private String userId;
    private String partnerId;
    private String conversationType;
    private View rootView;
    private RoundImageView avatar;
    private TextView title;
    private ImageView gender;
    private View history;
    private TextView address;
    private TextView nick;
    private Button startChat;
    private String memoName;
    private UserInfo userInfo;
    /**
     * Set only for group chats; it stays null otherwise, and updateInfo accepts null.
     */
    private IMGroupMember memberInfo;
    /**
     * Static, so it is computed once when the class loads: screen width minus 130dp, with no
     * context passed to dp2px. It caps the name's width and does not change on rotation.
     */
    private static int titleWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(null, 130);

    public static PersonDetailFragment newInstance(String uid, String partnerID, String conversationType) {
        Bundle args = new Bundle();
        args.putString(USER_ID, uid);
        args.putString(PARTNER_ID, partnerID);
        args.putString(CONVERSATION_TYPE, conversationType);
        PersonDetailFragment fragment = new PersonDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString(USER_ID);
            partnerId = args.getString(PARTNER_ID);
            conversationType = args.getString(CONVERSATION_TYPE);
        }
        // Registered before super.onCreate and unregistered in onDestroy, so events can still
        // arrive while no view exists; onEvent therefore checks title for null.
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imkit_fragment_person_detail, container, false);

        if (TextUtils.equals("groupchat", conversationType)) {
            // Loaded only when conversationType is exactly "groupchat"; it is null for any other
            // value or a null value.
            memberInfo = CTChatGroupMemberDbStore.instance().getGrogupMember(partnerId, userId);
        }
        // May return null for users not stored locally; updateInfo then falls back to userId for
        // the name.
        userInfo = CTChatUserInfoDbStore.instance().userInfoForID(userId);

        View back = rootView.findViewById(R.id.chat_back);
        back.setOnClickListener(this);
        ((TextView)rootView.findViewById(R.id.chat_title)).setText("详细资料");
        TextView more = (TextView) rootView.findViewById(R.id.right_text);
        more.setTextColor(0xFF333333);
        more.setText("更多");
        more.setOnClickListener(this);
        avatar = (RoundImageView) rootView.findViewById(R.id.person_detail_img);
        title = (TextView) rootView.findViewById(R.id.person_detail_name);
        title.setMaxWidth(titleWidth);
        gender = (ImageView) rootView.findViewById(R.id.person_detail_gender);
        gender.setVisibility(View.GONE);
        history = rootView.findViewById(R.id.person_detail_history);
        history.setVisibility(View.GONE);
        address = (TextView) rootView.findViewById(R.id.person_detail_address);
        nick = (TextView) rootView.findViewById(R.id.person_detail_nick);
        startChat = (Button) rootView.findViewById(R.id.person_detail_chat);
        // First draw uses local data at once, so the screen is filled before the network reply
        // comes.
        updateInfo(userInfo, memberInfo);
        IMSDK.getService(IMUserService.class).fetchContactsInfo(userId, new IMResultCallBack<UserInfo>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, UserInfo result, Exception exception) {
                // On failure or a null result nothing is redrawn, and the local data stays shown.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && result != null) {
                    if (TextUtils.equals("groupchat", conversationType)) {
                        // Re-reads the member record, so a group nick stored during the fetch is
                        // picked up.
                        memberInfo = CTChatGroupMemberDbStore.instance().getGrogupMember(partnerId, userId);
                    }
                    userInfo = result;
                    // The reply may come off the main thread, so view updates are posted to the UI
                    // thread. The posted code reads the fields, not values captured at posting
                    // time.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateInfo(userInfo, memberInfo);
                        }
                    });
                }
            }
        });
        String uid = IMSDK.getService(IMLoginService.class).currentAccount();
        // Case-insensitive match against the logged-in account.
        if (StringUtil.equalsIgnoreCase(userId ,uid)) {
            startChat.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        } else {
            startChat.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            startChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // finish() only schedules closing, so the same activity reference can
                        // still start the new one-to-one chat right after.
                        getActivity().finish();
                        ChatActivity.startChatDetail(getActivity(), userId, 0, ConversationType.CHAT);
                    }
                }
            });
        }
        return rootView;
    }

    private void updateInfo(UserInfo userInfo, IMGroupMember memberInfo) {
        // If both records carry contact info, the one from userInfo wins. For example, a member
        // contact named A and a user contact named B show B.
        ContactInfo contactInfo = null;
        String uid = userId;
        String nick = "";
        String groupNick = "";
        if (memberInfo != null) {
            groupNick = memberInfo.getNick();
            if (memberInfo.getContactInfo() != null) {
                contactInfo = memberInfo.getContactInfo();
            }
        }
        if (userInfo != null) {
            nick = userInfo.getNickName();
            if (userInfo.getContactInfo() != null) {
                contactInfo = userInfo.getContactInfo();
            }
        }
        // A non-empty contact nickname replaces the user nickname; an empty one keeps it.
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getNickName())) {
            nick = contactInfo.getNickName();
        }
        String avatarUrl = contactInfo == null ? "" : contactInfo.getAvatar();
        ViewUtils.displayChatAvatar(avatarUrl, avatar);

        memoName = contactInfo == null ? "" : contactInfo.getMemoName();
        // memoName is kept in a field because the remark button and onEvent use it.
        title.setText(Utils.getShowName(memoName, groupNick, nick, uid));

        String location = contactInfo == null ? null : contactInfo.getLocation();
        // Both an empty location and the literal "UNKNOWN" hide the address; the null check comes
        // first, so equals is never called on null.
        if (!TextUtils.isEmpty(location) && !location.equals("UNKNOWN")) {
            address.setVisibility(View.VISIBLE);
            address.setText(location);
        } else  {
            address.setVisibility(View.GONE);
        }

        // With no contact info the gender icon is hidden. Any value other than "UNKNOWN", "M" or
        // "F", including null, matches no branch and leaves the icon as it was.
        String sex = contactInfo == null ? "UNKNOWN" : contactInfo.getGender();
        if (TextUtils.equals(sex, "UNKNOWN")) {
            gender.setVisibility(View.GONE);
        } else if (TextUtils.equals(sex, "M")) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.imkit_chat_person_detail_male);
        } else if (TextUtils.equals(sex, "F")) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.imkit_chat_person_detail_female);
        }
        // The nickname line is always shown. If the nick is empty or equals the encrypted uid,
        // case-insensitively, the encrypted uid is shown instead.
        if (!TextUtils.isEmpty(nick) && !StringUtil.equalsIgnoreCase(nick, StringUtil.encryptUID(uid))) {
            this.nick.setVisibility(View.VISIBLE);
            this.nick.setText("昵称：" + nick);
        } else {
            this.nick.setVisibility(View.VISIBLE);
            this.nick.setText("昵称：" + StringUtil.encryptUID(uid));
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores null views and any click that Utils.checkClickValidate rejects.
        if (v == null || !Utils.checkClickValidate()) return;
        int id = v.getId();
        if (id ==  R.id.chat_back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.right_text) {
            showMoreDialog();
        }
    }

    private void showMoreDialog() {
        final Context context = getContext();
        // The dialog needs both a context and the hosting activity; if either is gone, nothing
        // opens.
        if (context == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.imkitBottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.imkit_dialog_person_detail_more, null);
        Window window = dialog.getWindow();
        // Bottom-anchored, full width, content height, with no decor padding, so the sheet spans
        // the screen edge to edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.imkitBottomDialogAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(dialogView);
        final Button bt_remark = (Button)dialogView.findViewById(R.id.more_remark);
        final Button bt_blackList = (Button)dialogView.findViewById(R.id.more_blacklist);
        final Button bt_delete = (Button)dialogView.findViewById(R.id.more_delete);
        final Button bt_cancel = (Button)dialogView.findViewById(R.id.more_cancel);
        dialog.show();
        bt_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefill order: the memo name if it is non-empty, else the user's nickname, else
                // "" when userInfo is null.
                String remarkName = TextUtils.isEmpty(memoName) ? (userInfo == null ? "" : userInfo.getNickName()) : memoName;
                addFragment(PersonRemarksFragment.newInstance(userId, remarkName));
                dialog.dismiss();
            }
        });

        bt_blackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        // Only events for this profile's user are applied; ids are compared ignoring case.
        if (event == null || !StringUtil.equalsIgnoreCase(userId, event.uid)) {
            return;
        }
        memoName =  event.memoName;
        if (userInfo != null) {
            if (userInfo.getContactInfo() != null) {
                // Updates the cached contact in memory, so a later redraw keeps the new memo.
                userInfo.getContactInfo().setMemoName(memoName);
            } else {
                // With no cached contact, builds one from the SDK's user record with id, avatar,
                // memo and nick, attaches it, and saves it via updateUserInfo with false and no
                // callback.
                IMUserInfo tmpUserInfo = IMSDK.getService(IMUserService.class).userInfo(userInfo.getUserID());
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setContactId(tmpUserInfo.getUserID());
                contactInfo.setAvatar(tmpUserInfo.getPortraitUrl());
                contactInfo.setMemoName(memoName);
                contactInfo.setNickName(tmpUserInfo.getNick());
                tmpUserInfo.setContactInfo(contactInfo);
                IMSDK.getService(IMUserService.class).updateUserInfo(tmpUserInfo, false, null);
            }
        }
        if (title != null) {
            if (TextUtils.isEmpty(memoName)) {
                // An empty memo falls back to Utils.getShowName without a group nick; group
                // members therefore lose their group nick in the title until the next full redraw.
                title.setText(Utils.getShowName(memoName, null, userInfo == null ? null : userInfo.getNickName(),
                        userInfo == null ? userId : userInfo.getUserID()));
            } else {
                title.setText(memoName);
            }
        }
    }
}
