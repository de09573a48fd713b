package ctrip.android.imkit.contract;

import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;

/**
 * Contract between the group chat settings screen (View) and its presenter (Presenter).
 */
public interface GroupChatSettingContract {

    interface View extends BaseView {

        void showGroupInfo(GroupChatSettingModel model);

        void showGroupMembers(GroupChatSettingModel model);

        void setBlockChecked(boolean check);

        /**
         * Shows or hides the progress dialog while a setting is sent.
         */
        void refreshDialog(boolean want2show);

        void jumpChangeNickPage(String nickName, String userId);

        void memberAvatarClick(ChatSettingViewModel userModel);

        void back();
    }

    interface Presenter extends BasePresenter {

        /**
         * Must be called before any other method.
         */
        void setGroupId(String groupId);

        String getGroupId();

        void loadGroupInfo();

        void messageBlockChanged(android.view.View view, boolean isBlocked);

        void topBlockChanged(android.view.View view, boolean isTop);

        String getEncryptUid(String uid);

        void exitGroup(android.view.View view);

        void jumpChangeNickPage(android.view.View view, String nickName, String userId);

        void memberAvatarClick(ChatSettingViewModel userModel);

        void back(android.view.View view);
    }
}
