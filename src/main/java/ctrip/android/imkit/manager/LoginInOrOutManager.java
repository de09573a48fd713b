/*
 * Keeps one shared manager that runs IM login and logout on background threads and tracks a login
 * status. doLoginIn sets the status to logining, starts a login thread unless one is already
 * logining, and queues each distinct non-null callback. When the SDK login result arrives, the
 * status becomes loginsuccess or loginfail and every queued callback gets that same result, after
 * which the queue is emptied. doLogout acts only after a login thread has been started: it
 * interrupts and drops that thread, then a logout thread calls the SDK logout and resets the
 * status to none. getCurrentLoginStatus reads a field that several threads write.
 */
package ctrip.android.imkit.manager;

import ctrip.android.imkit.utils.Constants;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginInOrOutManager {
    public static final String CHAT_BIZ_CODE = "ct_chat";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LoginInOrOutManager mLoginInOrOutModel;
    /**
     * Callbacks waiting for the running login. doLoginIn fills it and the login result drains it,
     * both under this instance's lock.
     */
    private List<IMResultCallBack> mCallBackList = new ArrayList<IMResultCallBack>(8);
    /**
     * Starts at none. It goes to logining when a login starts, to loginsuccess or loginfail when
     * the SDK answers, and back to none after logout.
     */
    private CtripChatStatusManager.UserLoginStatus mCurrentLoginStatus = CtripChatStatusManager.UserLoginStatus.none;
    /**
     * Non-null from the first login start until doLogout clears it, and doLogout reads it as the
     * sign that a login was started.
     */
    private Thread mLoginInThread;
    private Thread mLoginOutThread;

    /**
     * single instance
     **/
    private LoginInOrOutManager() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check, under the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static LoginInOrOutManager getInstance() {
        if (mLoginInOrOutModel == null) {
            synchronized (LoginInOrOutManager.class) {
                if (mLoginInOrOutModel == null) {
                    mLoginInOrOutModel = new LoginInOrOutManager();
                }
            }
        }
        return mLoginInOrOutModel;
    }

    /**
     * login in the IM
     **/
    private void runLoginInThread() {
        // The login runs off the caller's thread. imLoginIn returns once the SDK call is issued,
        // and the result comes back through the SDK callback.
        mLoginInThread = new Thread(new Runnable() {
            @Override
            public void run() {
                imLoginIn();
            }
        });
        mLoginInThread.start();
    }

    /**
     * login out the IM
     **/
    private void runLoginOutThread() {
        mLoginOutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                imLoginOut();
                // Reached after logout returns or its exception is swallowed, so the status resets
                // either way.
                mCurrentLoginStatus = CtripChatStatusManager.UserLoginStatus.none;
            }
        });
        mLoginOutThread.start();
    }

    /**
     * login in operation
     **/
    public synchronized void doLoginIn(IMResultCallBack loginCallBack) {
        if (mCurrentLoginStatus != CtripChatStatusManager.UserLoginStatus.logining) {
            // The status is set before the thread starts, so a second synchronized call sees
            // logining and only queues its callback. Two calls in a row therefore start one
            // thread, and both callbacks get one result.
            mCurrentLoginStatus = CtripChatStatusManager.UserLoginStatus.logining;
            runLoginInThread();
        }
        if (mCallBackList == null) {
            mCallBackList = new ArrayList<IMResultCallBack>(8);
        }
        // contains uses equals, so the same callback object registered twice is notified once.
        if (loginCallBack != null && !mCallBackList.contains(loginCallBack)) {
            mCallBackList.add(loginCallBack);
        }
    }

    /**
     * logout operation
     **/
    public void doLogout() {
        try {
            // If no login thread was ever started, nothing happens and the status is unchanged.
            if (mLoginInThread != null) {
                // a login thread was started: interrupt it, release it and then log out
                mLoginInThread.interrupt();
                mLoginInThread = null;
                runLoginOutThread();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Login in the IM system, call the IM SDK login method
     **/
    private void imLoginIn() {
        LogUtils.d("enter imLoginIn method");
        Constants.clearTopConversations();
        //save the login status
        mCurrentLoginStatus = CtripChatStatusManager.UserLoginStatus.logining;
        IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();

        // The login info is the one IMLoginManager holds now, read on the worker thread when the
        // login starts.
        IMSDK.getService(IMLoginService.class).login(imLoginInfo, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object o, Exception e) {
                if (errorCode == ErrorCode.SUCCESS) {
                    LogUtils.d("enter onSuccess method");
                    mCurrentLoginStatus = CtripChatStatusManager.UserLoginStatus.loginsuccess;
                } else {
                    if (e == null) {
                        LogUtils.d("enter onFailure method; message = ");
                    } else {
                        LogUtils.d("enter onFailure method; message = " + e.getMessage());
                    }
                    mCurrentLoginStatus = CtripChatStatusManager.UserLoginStatus.loginfail;
                }
                final List<IMResultCallBack> callBacks;
                // The copy and clear happen under the lock doLoginIn holds, so a callback added at
                // the same moment goes either into this batch or into the next login's list.
                // Callbacks then run outside the lock.
                synchronized (LoginInOrOutManager.this) {
                    callBacks = new ArrayList<IMResultCallBack>(mCallBackList);
                    mCallBackList.clear();
                }
                for (IMResultCallBack callBack : callBacks) {
                    // Each callback receives the SDK's errorCode, payload and exception unchanged.
                    callBack.onResult(errorCode, o, e);
                }
            }
        });
    }

    /**
     * Login out the IM system, call the IM SDK logout method
     **/
    private void imLoginOut() {
        try {
            // A null callback means the logout result is not observed. Any exception here is
            // ignored.
            IMSDK.getService(IMLoginService.class).logout(null);
            Constants.clearTopConversations();
        } catch (Exception localException) {
        }
    }

    public CtripChatStatusManager.UserLoginStatus getCurrentLoginStatus() {
        return mCurrentLoginStatus;
    }
}
