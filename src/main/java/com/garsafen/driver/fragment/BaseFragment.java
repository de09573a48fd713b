/*
 * Gives the app's fragments shared plumbing for loading dialogs, HTTP posts, view lookup, activity
 * launches and Umeng page tracking. onAttach stores the host as baseActivity. onActivityCreated
 * then sets mContext and calls init to build loadingUtil and objUtil, so these are null before
 * that point. sendPost gives HttpUtils both the caller's handler and baseHandler, which toasts or
 * logs the user out on its codes and then hides the loading dialog. Subclasses supply lazyLoad,
 * which setUserVisibleHint runs each time the fragment is shown.
 */
package com.garsafen.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.garsafen.driver.Contact;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.BaseActivity;
import com.garsafen.driver.activity.LoginActivity;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.HttpUtils;
import com.garsafen.driver.utils.LoadingUtil;
import com.garsafen.driver.utils.ObjectCacheUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

    /**
     * Set only in onAttach by casting the host, so the host activity must be a BaseActivity or
     * attaching throws ClassCastException.
     */
    public BaseActivity baseActivity;
    protected boolean isVisible;
    public final static String DATA = "data";
    protected View view = null;
    public Context mContext = null;
    public Gson gson = new Gson();
    public LoadingUtil loadingUtil;
    public ObjectCacheUtil objUtil;
    private long[] times = {0, 0};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is null until here; the startToActivity methods fall back to getActivity for
        // calls made earlier.
        mContext = getActivity();
        EncodeUtil.setContext(mContext);
        init();
    }

    /**
     * Subclasses that override init must call super, or loadingUtil stays null and hideLoading
     * throws NullPointerException.
     */
    public void init() {
        loadingUtil = new LoadingUtil(mContext);
        objUtil = new ObjectCacheUtil(mContext);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * its messages and posted Runnables run there.
     */
    private Handler baseHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Expired sid: clears the saved user, calls setJpAlias with null, clears tracked
                // activities through MyApplication, opens LoginActivity and finishes the host.
                case Contact.SID_FAIL:
                    //sid过期
                    SPUtil.clareUser(mContext);
                    baseActivity.setJpAlias(null);
                    ToastUtil.showToast(mContext, R.string.sid_fail);
                    MyApplication.clearActivity();
                    startToActivity(LoginActivity.class);
                    getActivity().finish();
                    break;
                case Contact.TIME_ERROR:
                    //错误
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    break;
                case Contact.OTHER_ERROR:
                    //失败
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    break;
            }
            // Runs for every message, even unmatched codes, hiding now and again 1000 ms later; a
            // ShowLoading made at 0 ms whose message arrives at 100 ms shows at 500 ms and is
            // hidden at 1100 ms.
            hideLoading();
            HideLoading();
        }
    };

    public void sendPost(Handler mHandler, String url, int what) {
        HttpUtils.sendPostHttp(mContext, baseHandler, mHandler, url, what);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    // 点击
    @Override
    public void onClick(View v) {

    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // loadingUtil is null until init runs, so a call here before onActivityCreated does
        // nothing; the other show and hide methods need init to have run.
        if (loadingUtil != null) {
            loadingUtil.showDialog();
        }
    }

    public void showLoading(String info) {
        loadingUtil.showDialog(info);
    }
    /**
     * 隐藏动画
     */
    public void hideLoading() {
        loadingUtil.hideDialog();
    }
    /**
     * 延时显示动画
     */
    public void ShowLoading(){
        // Runs showLoading 500 ms later on baseHandler; a hideLoading in between does not cancel
        // it, so the dialog can appear after the hide.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        },500);
    }
    /**
     * 延时隐藏
     */
    public void HideLoading(){
        // Hides 1000 ms later, which covers a ShowLoading made up to 500 ms before or after this
        // call.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        },1000);
    }

    /**
     * 自动寻找控件为视图增加点击事件
     */
    public <T extends View> T $(int id) {
        return $(id, false);
    }

    public <T extends View> T $(View view, int resID) {
        return $(view, resID, false);
    }

    public <T extends View> T $(View view, int resID, boolean listener) {
        // Unchecked cast: a mismatched T throws ClassCastException at the caller's assignment; a
        // missing id returns null, and with listener true that throws NullPointerException.
        T v = (T) view.findViewById(resID);
        if (listener)
            v.setOnClickListener(this);
        return v;
    }

    public <T extends View> T $(int resID, boolean click) {
        T t = (T) getActivity().findViewById(resID);
        if (click)
            t.setOnClickListener(this);
        return t;
    }

    protected void startToActivity(Class clazz) {
        if (mContext == null)
            mContext = getActivity();
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }
    protected void startToActivity(Class clazz, String extra) {
        if (mContext == null)
            mContext = getActivity();
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(DATA, extra);
        startActivity(intent);
    }

    protected void startToActivity(Class clazz, Serializable serializable) {
        if (mContext == null)
            mContext = getActivity();
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(DATA, serializable);
        startActivity(intent);
    }

    protected void startToActivity(Class clazz, Parcelable parcelable) {
        if (mContext == null)
            mContext = getActivity();
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(DATA, parcelable);
        startActivity(intent);
    }

    /**
     * 用来管理viewpager下的fragment的懒加载
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 需要复写的方法
     */
    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    //启动友盟统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
        // For example, "class com.garsafen.driver.fragment.ByWeekFragment" becomes
        // "ByWeekFragment".
        String pageName = getClass().toString();
        pageName = pageName.substring(pageName.lastIndexOf(".")+1,pageName.length());
        // DriverManagerFragment is left out here and in onPause alike, so each page start still
        // has a matching page end.
        if(!"DriverManagerFragment".equalsIgnoreCase(pageName)){
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
        String pageName = getClass().toString();
        pageName = pageName.substring(pageName.lastIndexOf(".")+1,pageName.length());
        if(!"DriverManagerFragment".equalsIgnoreCase(pageName)){
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * 关闭键盘事件
     */
    public void hideSoftInput(Activity context) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when nothing has focus; the resulting NullPointerException
        // is swallowed by the catch below.
        if (im.isActive()) {
            try {
                im.hideSoftInputFromWindow(context
                                .getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    /** Ends the session after an expired sid (older screens): what baseHandler does for it. */
    public void LoggingOut(Context context) {
        // sendEmptyMessage only queues the message, so the logout runs later on baseHandler's
        // thread, not inside this call.
        baseHandler.sendEmptyMessage(Contact.SID_FAIL);
    }
}
