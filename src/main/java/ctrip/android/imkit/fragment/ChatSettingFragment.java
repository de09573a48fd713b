/*
 * Settings page of a one-to-one chat. The uid given to newInstance goes to ChatSettingPresenter,
 * and onActivityCreated asks the presenter to load the user. The presenter answers through
 * showUserInfo, setBlockChecked, refreshDialog and back. Switch changes go back to the presenter
 * together with the tapped view and the new value.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatSettingContract;
import ctrip.android.imkit.presenter.ChatSettingPresenter;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.widget.ImkitSwitch;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

/**
 * Setting page of a one-to-one chat: the partner, do-not-disturb and (main app) pin to top.
 */
public class ChatSettingFragment extends BasePresenterFragment<ChatSettingContract.Presenter> implements ChatSettingContract.View {
    private static final String BUNDLE_TAG_UID = "uid";
    private View mRootView;
    private ImkitSwitch mBlock;
    private ImkitSwitch mTop;
    private LoadingDialogFragment mDialog;

    /**
     * The uid travels in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static ChatSettingFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TAG_UID, uid);
        ChatSettingFragment fragment = new ChatSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChatSettingContract.Presenter createPresenter() {
        // Runs from BasePresenterFragment.onCreate, after the arguments are set; a fragment made
        // without arguments gives the presenter a null uid.
        return new ChatSettingPresenter(getArguments() == null ? null : getArguments().getString(BUNDLE_TAG_UID), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.imkit_fragment_chat_setting, container, false);
        mBlock = (ImkitSwitch) mRootView.findViewById(R.id.chat_setting_block);
        mTop = (ImkitSwitch) mRootView.findViewById(R.id.chat_setting_top);
        mRootView.findViewById(R.id.chat_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.back(v);
            }
        });
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists, so the views made in onCreateView are ready
        // when showUserInfo fills them.
        mPresenter.loadUserInfo();
    }

    @Override
    public void showUserInfo(final ChatSettingViewModel model) {
        ViewUtils.displayImage(model.getUserAvatar(), (RoundImageView) mRootView.findViewById(R.id.chat_setting_avatar),
                R.drawable.chat_user_icon_default, R.drawable.chat_user_icon_default);
        // A null or empty nickname falls back to the presenter's encrypted form of the user id.
        String name = model.getUserNickName();
        ((TextView) mRootView.findViewById(R.id.chat_setting_name)).setText(name == null || name.isEmpty()
                ? mPresenter.getEncryptUid(model.getUserId()) : name);
        mBlock.setChecked(model.isMessageBlock());
        // A click listener rather than a checked-change one, so setBlockChecked can move the
        // switch without calling the presenter again; the value sent is the state after the tap.
        mBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.messageBlockChanged(v, mBlock.isChecked());
            }
        });
        if (IMSDKConfig.isMainApp()) {
            mTop.setChecked(model.isTop());
            // Set after setChecked, so showing the stored state fires nothing; each later change
            // is written into the model before the presenter hears of it.
            mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setTop(isChecked);
                    mPresenter.topBlockChanged(buttonView, isChecked);
                }
            });
        } else {
            // Outside the main app the pin row is hidden and its switch never gets a listener.
            mRootView.findViewById(R.id.chat_setting_top_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void setBlockChecked(boolean checked) {
        mBlock.setChecked(checked);
    }

    @Override
    public void refreshDialog(boolean want2show) {
        // Without a context nothing is shown; the dialog is made once, set non-cancelable, and
        // reused on later calls.
        if (want2show) {
            if (getContext() != null) {
                if (mDialog == null) {
                    mDialog = new LoadingDialogFragment(getContext());
                    mDialog.setCancelable(false);
                }
                mDialog.show();
            }
        } else if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void back() {
        dismissSelf();
    }

    @Override
    protected String generatePageCode() {
        return "IM_privatesetting";
    }
}
