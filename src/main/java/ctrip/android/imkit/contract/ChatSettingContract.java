package ctrip.android.imkit.contract;

import ctrip.android.imkit.viewmodel.ChatSettingViewModel;

/**
 * Contract between the one-to-one chat settings screen (View) and its presenter (Presenter).
 */
public interface ChatSettingContract {

    interface View extends BaseView {

        void showUserInfo(ChatSettingViewModel model);

        void setBlockChecked(boolean check);

        /**
         * Shows or hides the progress dialog while a setting is sent.
         */
        void refreshDialog(boolean want2show);

        void back();
    }

    interface Presenter extends BasePresenter {

        void loadUserInfo();

        void messageBlockChanged(android.view.View view, boolean isBlocked);

        void topBlockChanged(android.view.View view, boolean isTop);

        String getEncryptUid(String uid);

        void back(android.view.View view);
    }
}
