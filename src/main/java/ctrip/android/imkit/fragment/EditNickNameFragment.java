/*
 * Lets the current user change their own nickname in one group. newInstance stores the group id,
 * the current nickname and a user id in the arguments, and onCreate reads them before onCreateView
 * fills the field and attaches this fragment as the click and text listener. After each edit,
 * afterTextChanged enables Save only when the weighted length reaches 4 and the text differs from
 * the original. Save runs checkValid, then calls IMGroupService. On the UI thread, the result
 * either posts UpdateGroupUserNickEvent and closes the screen, or shows a toast. setSaveBtnState
 * keeps the button's enabled flag and its colour in step.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.EditLengthFilter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.events.UpdateGroupUserNickEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;

public class EditNickNameFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    private ViewHolder mRootHolder;
    //用于从GroupChatSettingFragment传值
    private final static String BUNDLE_TAG_GROUP_ID = "group_id";
    private final static String BUNDLE_TAG_NICK_NAME = "nick_name";
    private final static String BUNDLE_TAG_USER_ID = "user_id";

    /**
     * Filled from the arguments in onCreate. nickName stays as the original value and is what
     * edits are compared against.
     */
    private String groupId;
    private String nickName;
    private String userId;
    private GroupChatSettingFragment mLastFragment;

    public static EditNickNameFragment newInstance(@NonNull String groupId, String nickName, String userId) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TAG_GROUP_ID, groupId);
        args.putString(BUNDLE_TAG_NICK_NAME, nickName);
        args.putString(BUNDLE_TAG_USER_ID, userId);
        EditNickNameFragment fragment = new EditNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString(BUNDLE_TAG_GROUP_ID);
            nickName = bundle.getString(BUNDLE_TAG_NICK_NAME);
            userId = bundle.getString(BUNDLE_TAG_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imkit_fragment_edit_nick_name, container, false);
        mRootHolder = new ViewHolder(view);
        // An empty or null nickname leaves the field blank.
        if (!TextUtils.isEmpty(nickName)) {
            mRootHolder.etNickname.setText(nickName);
        }
        // Input is capped by EditLengthFilter at 30, which is the same upper bound that checkValid
        // enforces.
        mRootHolder.etNickname.setFilters(new InputFilter[]{new EditLengthFilter(30)});
        // The watcher is attached after the prefill, so filling in the original name does not run
        // afterTextChanged, and Save stays disabled until the user edits.
        mRootHolder.etNickname.addTextChangedListener(this);
        mRootHolder.tvCancel.setOnClickListener(this);
        mRootHolder.tvSave.setOnClickListener(this);
        mRootHolder.ivEtNicknameClear.setOnClickListener(this);
        //默认为不可点击状态，字体是偏蓝色
        mRootHolder.tvSave.setEnabled(false);
        mRootHolder.tvSave.setTextColor(Color.parseColor("#A5D3EF"));
        return view;
    }


    /**
     * The three clickable views share this one handler, which dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismissSelf();
        } else if (v.getId() == R.id.tv_save) {
            saveNickName();
        } else if (v.getId() == R.id.iv_et_nickname_clear) {
            cleanInput();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This only decides whether the button is enabled. For example, "abc" weighs 3 and keeps
        // Save disabled, while "abcd" weighs 4 and enables it unless it equals the original
        // nickname. The full rule check waits until Save is pressed.
        if (s_length(s.toString()) >= 4) {
            //如果输入结果与原先的昵称不同，按钮为可用状态
            if (!s.toString().equals(nickName)) {
                setSaveBtnState(true);
            }  else {
                setSaveBtnState(false);
            }
        } else {
            setSaveBtnState(false);
        }
    }

    private void setSaveBtnState(boolean isEnabled) {
        if (isEnabled) {
            mRootHolder.tvSave.setTextColor(Color.parseColor("#099fde"));
        } else {
            mRootHolder.tvSave.setTextColor(Color.parseColor("#A5D3EF"));
        }
        mRootHolder.tvSave.setEnabled(isEnabled);
    }

    private void cleanInput() {
        mRootHolder.etNickname.setText("");
    }

    /**
     * Returns false for an empty input without a toast. Any character outside CJK ideographs,
     * ASCII letters, digits, '-' and '_' fails at once with a toast. For example, "张三ab" weighs
     * 2+2+1+1 = 6 and passes, while "abc" weighs 3 and fails the 4 to 30 bound.
     */
    private boolean checkValid(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            int borderLength = 0;
            int length = keyword.length();
            char cAt;
            //borderLength统计当前keyword长度，中文算两个长度，英文、数字、-、_均算一个长度
            for (int i = 0; i < length; i++) {
                cAt = keyword.charAt(i);
                if (cAt >= 0x4e00 && cAt <= 0x9fa5) {
                    //中文
                    borderLength = borderLength + 2;
                } else if ((cAt >= 'a' && cAt <= 'z') || (cAt >= 'A' && cAt <= 'Z')) {
                    //英文
                    borderLength++;
                } else if (cAt == '-' || cAt == '_') {
                    borderLength++;
                } else if (cAt >= '0' && cAt <= '9') {
                    //数字
                    borderLength++;
                } else {
                    //其它字符
                    ctrip.android.imkit.dependent.ChatCommonUtil.showToast("仅可输入中英文、数字、“-”、“_”");
                    return false;
                }
            }
            if (borderLength < 4 || borderLength > 30) {
                ctrip.android.imkit.dependent.ChatCommonUtil.showToast("请输入4-30个字符");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Starts from the character count and adds 2 more for each CJK ideograph. For example, "ab张"
     * gives 3 + 2 = 5.
     */
    private int s_length(String strFind) {
        int lg;
        int length = strFind.length();
        char cAt;
        lg = length;
        for (int i = 0; i < length; i++) {
            cAt = strFind.charAt(i);
            if (cAt >= 0x4e00 && cAt <= 0x9fa5) {
                lg = lg + 2;
            }
        }
        return lg;
    }

    /**
     * The keyboard is hidden first, so a toast or the closing screen is not covered by it.
     */
    private void saveNickName() {
        InputMethodUtils.hideSoftKeyboard(mRootHolder.etNickname);
        String nickname = mRootHolder.etNickname.getText().toString();
        if (checkValid(nickname)) {

            //需要判断当前输入的昵称是否与原始昵称一样
            if (nickname.equals(nickName)) {
                dismissSelf();
            } else {
                String uid = IMSDK.getService(IMLoginService.class).currentAccount();
                IMSDK.getService(IMGroupService.class).updateMyNickNameInGroup(uid, nickname, groupId, new IMResultCallBack() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {
                        // The service callback is not tied to the main thread by this code, so
                        // view updates and dismissSelf are moved onto the UI thread.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {

                                    EventBusManager.postOnUiThread(new UpdateGroupUserNickEvent(groupId, ChatUserManager.getLoginUid()));
                                    dismissSelf();
                                } else {
                                    ChatCommonUtil.showToast("修改失败，稍后再试");
                                    // After a failure the button is enabled again, so the user can
                                    // retry with the same text.
                                    setSaveBtnState(true);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            //如果不可用，则作为昵称输入框选中状态
            mRootHolder.etNickname.setSelected(true);
        }
    }


    public void setGroupSettingObj(GroupChatSettingFragment fragmentObj) {
        mLastFragment = fragmentObj;
    }

    @Override
    protected String generatePageCode() {
        // The page code for this screen, returned to BaseFragment.
        return "IM_modifiedgroupnickname";
    }

    /**
     * Looks up the four views once, so the rest of the fragment can reach them without repeated
     * findViewById calls.
     */
    private class ViewHolder {
        public EditText etNickname;
        public TextView tvCancel;
        public ImageView ivEtNicknameClear;
        public TextView tvSave;

        public ViewHolder(View view) {
            etNickname = (EditText) view.findViewById(R.id.et_nickname);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            ivEtNicknameClear = (ImageView) view.findViewById(R.id.iv_et_nickname_clear);
            tvSave = (TextView) view.findViewById(R.id.tv_save);
        }
    }


}
