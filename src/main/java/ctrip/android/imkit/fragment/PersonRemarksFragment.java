/*
 * Screen for setting the memo name of one user. The field is prefilled with the passed memo unless
 * that memo equals the encrypted uid, and the keyboard opens as soon as the view exists. Save
 * checks allowed characters and a weighted length, then sends the remark through
 * updateContactsInfo. On success it goes back and posts a PersonRemarkEvent, which
 * PersonDetailFragment uses to refresh its title. Cancel just goes back; both actions hide the
 * keyboard first.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.EditLengthFilter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class PersonRemarksFragment extends BaseFragment implements View.OnClickListener {
    public static final String USER_ID = "user_id";
    public static final String USER_MEMO_NAME = "user_memo_name";
    private String userId;
    private String memoName;
    private View rootView;
    private EditText remarks;

    public static PersonRemarksFragment newInstance(String uid, String memoName) {
        Bundle args = new Bundle();
        args.putString(USER_ID, uid);
        args.putString(USER_MEMO_NAME, memoName);
        PersonRemarksFragment fragment = new PersonRemarksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString(USER_ID);
            // Falls back to the field's current value, null, when the key is absent.
            memoName = args.getString(USER_MEMO_NAME, memoName);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imkit_fragment_person_remarks, container, false);
        TextView backText = (TextView) rootView.findViewById(R.id.chat_back_text);
        backText.setOnClickListener(this);
        backText.setText("取消");
        backText.setPadding(DensityUtils.dp2px(getContext(), 10), 0, 0, 0);
        backText.setTextColor(0xFF333333);
        backText.setOnClickListener(this);
        rootView.findViewById(R.id.chat_back).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(R.id.chat_title)).setText("设置备注");
        remarks = (EditText) rootView.findViewById(R.id.person_remarks_memo);
        // Caps typing at 30 through EditLengthFilter; checkValid enforces its own limit of 30
        // weighted characters on save.
        remarks.setFilters(new InputFilter[] {new EditLengthFilter(30)});
        // When the passed memo is the encrypted uid, the field starts empty instead of showing
        // that id.
        if (!StringUtil.equalsIgnoreCase(memoName, Utils.encryptUID(userId))) {
            remarks.setText(memoName);
        }
        TextView more = (TextView) rootView.findViewById(R.id.right_text);
        more.setText("保存");
        more.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        remarks.setFocusable(true);
        // Focus is requested after the view is attached, so the soft keyboard has a target.
        remarks.requestFocus();
        InputMethodUtils.showSoftKeyboard(remarks);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // The keyboard is hidden for every click, before the id is checked.
        InputMethodUtils.hideSoftKeyboard(v);
        if (id ==  R.id.chat_back_text) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.right_text) {
            final String remark = remarks.getText().toString();
            // Invalid input shows a toast inside checkValid, and nothing is sent.
            if (!checkValid(remark)) {
                return;
            }
            // An empty remark passes checkValid and is sent as an empty string.
            IMSDK.getService(IMUserService.class).updateContactsInfo(userId, remark, null, new IMResultCallBack<Object>() {
                @Override
                public void onResult(final IMResultCallBack.ErrorCode errorCode, final Object result, final Exception exception) {
                    // The SDK callback may run off the main thread, so the result is handled on
                    // the UI thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == ErrorCode.SUCCESS) {
                                if (getActivity() != null) {
                                    // Goes back first and then posts the event, so the detail
                                    // screen updates its title as it comes back into view.
                                    getActivity().onBackPressed();
                                }
                                EventBusManager.post(new PersonRemarkEvent(userId, remark));
                            } else if (getContext() != null) {
                                Toast.makeText(getContext(), Utils.getStringRes(getContext(), R.string.imkit_person_remark_setting_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Counts weight per char: CJK 0x4E00–0x9FA5 counts 2; ASCII letters, digits, '-' and '_' count
     * 1. Any other char, including a space, fails at once with a toast. For example, "酒店ab-1"
     * weighs 2+2+1+1+1+1=8 and passes. Fifteen CJK chars weigh 30 and pass; sixteen weigh 32 and
     * fail.
     */
    private boolean checkValid(String remark) {
        if (TextUtils.isEmpty(remark)) {
            // An empty remark is valid, with no checks.
            return true;
        }
        int length = remark.length();
        char everyChar;
        int totalLength = 0;
        for (int i = 0; i < length; i++) {
            everyChar = remark.charAt(i);
            if ((everyChar >= 0x4E00) && (everyChar <= 0x9FA5)) {//汉字
                totalLength += 2;
            } else if ((everyChar >= 'a' && everyChar <= 'z') || ((everyChar >= 'A' && everyChar <= 'Z'))) {//英文大小写
                totalLength += 1;
            } else if (everyChar == '-' || everyChar == '_') {//"-" 或 "_"
                totalLength += 1;
            } else if (everyChar >= '0' && everyChar <= '9') {//0到9
                totalLength += 1;
            } else {// 其他字符直接返回失败
                ChatCommonUtil.showToast("仅可输入中英文、数字、“-”、“_”");
                return false;
            }
        }
        // Checked only after every char has passed, so a bad char is reported before the length.
        if (totalLength > 30) {
            ChatCommonUtil.showToast("请输入不超过30个字符");
            return false;
        }

        return true;
    }
}
