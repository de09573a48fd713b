/*
 * A thin facade that hands each login call to the IMLoginManager singleton, so it holds no state
 * of its own; results and login state all come from that manager.
 */
package ctrip.android.imlib.sdk.login;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.manager.IMLoginManager;

/**
 * Chat login, through IMSDK.getService(IMLoginService.class).
 */
public class IMLoginService {

    public void login(IMLoginInfo info, IMResultCallBack callBack) {
        IMLoginManager.instance().login(info, callBack);
    }

    public void logout(IMResultCallBack callBack) {
        IMLoginManager.instance().logout(callBack);
    }

    /**
     * The lower-cased uid, or an empty string when no one is logged in.
     */
    public String currentAccount() {
        return IMLoginManager.instance().currentAccount();
    }

    public IMLoginInfo currentLoginInfo() {
        return IMLoginManager.instance().currentLoginInfo();
    }

    public boolean isLogined() {
        return IMLoginManager.instance().isLogined();
    }
}
