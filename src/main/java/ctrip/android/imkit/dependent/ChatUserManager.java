/*
 * Wraps the IM SDK login service for the chat UI. It reads the current login info, nickname,
 * account and login state, pushes the current info back into IMLoginManager, maps IMUserInfo to a
 * display model and sets the SDK environment. Each call fetches the service from IMSDK again, so
 * results reflect the state at call time.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMUserInfo;

public class ChatUserManager {

    /**
     * 更新登陆用户信息
     */
    public static void updateLoginUserInfo() {
        // Re-reads the current login info through getLoginUserInfo and hands it to the login
        // manager as is.
        IMLoginManager.instance().updateLoginInfo(getLoginUserInfo());
    }

    public static class ChatUserInfo {
        public boolean isLeader;
        public String nickName;
        public String userName;
        public String avatar;

        public ChatUserInfo(String userName, String avatar) {
            this.userName = userName;
            this.avatar = avatar;
        }

        public static ChatUserInfo parse(String userName, IMUserInfo userInfo) {
            ChatUserInfo chatUserInfo;
            // Without IMUserInfo, the name comes from the given userName and the avatar is empty.
            // Otherwise the userName argument is ignored in favour of the user's ID and nick, and
            // isLeader and nickName keep their defaults.
            if (userInfo == null) {
                chatUserInfo =  new ChatUserInfo(Utils.getUserName(userName, ""), "");
            } else {
                chatUserInfo =  new ChatUserInfo(Utils.getUserName(userInfo.getUserID(), userInfo.getNick()), userInfo.getPortraitUrl());
            }
            return chatUserInfo;
        }
    }

    public static IMLoginInfo getLoginUserInfo() {
        return IMSDK.getService(IMLoginService.class).currentLoginInfo();
    }

    public static String getLoginNick() {
        IMLoginInfo loginInfo = IMSDK.getService(IMLoginService.class).currentLoginInfo();
        return loginInfo != null ? loginInfo.getNickName() : "";
    }

    public static String getLoginUid() {
        return IMSDK.getService(IMLoginService.class).currentAccount();
    }

    public static boolean isLogin() {
        return IMSDK.getService(IMLoginService.class).isLogined();
    }

    public static void jumpToLogin(Activity activity) {
    }

    public static void setupEnvironment(EnvType envType) {
        IMSDKOptions options = IMSDK.getSDKOptions();
        options.envType = envType;
        // Logging is on for every environment except PRD; the options object is fetched, changed
        // and then set back.
        options.enableLog = envType != EnvType.PRD;
        IMSDK.setSDKOptions(options);
    }
}
