/*
 * Chat list that enables the message list and status features only in the main app, and, when
 * ChatNickSettingLayout.needShow allows it, requests recommended nicknames and shows a guide over
 * the list. The request callback logs the outcome and posts the guide inflation to the UI thread.
 * Back presses reach the guide before the base fragment, so an open guide can consume them.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import ctrip.android.imkit.R;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.widget.ChatNickSettingLayout;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BizChatListFragment extends ChatListFragment {
    private ChatNickSettingLayout mNickGuide;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only delegates to ChatListFragment; the guide is attached later, in onActivityCreated.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needNickRecommend()) {
            CtripActionLogUtil.logCode("get_random_nickname");
            // The result arrives through a callback, so all view work inside it is posted with
            // ThreadUtils.runOnUiThread, whatever thread delivers the result.
            IMKitServiceManager.getRecNickName(30, new IMResultCallBack<ArrayList<String>>() {
                @Override
                public void onResult(ErrorCode errorCode, final ArrayList<String> result, Exception exception) {
                    Map<String, Object> data = new HashMap<>();
                    // Success with a null or empty list counts as failure, shows no guide and is
                    // logged as "fail".
                    if (errorCode == ErrorCode.SUCCESS && result != null && result.size() > 0) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewStub guideStub = (ViewStub) mRootView.findViewById(R.id.chat_list_nick_guide);
                                // An inflated ViewStub removes itself from the hierarchy, so this
                                // lookup finds it only once and a later result leaves the existing
                                // guide alone.
                                if (guideStub != null) {
                                    guideStub.inflate();
                                    mNickGuide = $(mRootView, R.id.nick_guide_shadow);
                                    if (mNickGuide != null)
                                        mNickGuide.showNickGuideUI(result);
                                }
                            }
                        });
                        // Logged at once on the callback thread, before the posted UI work has
                        // necessarily run.
                        data.put("result", "ok");
                        CtripActionLogUtil.logCode("get_random_nickname_res", data);
                    } else {
                        data.put("result", "fail");
                        CtripActionLogUtil.logCode("get_random_nickname_res", data);
                    }
                }
            });
        }
    }

    @Override
    public boolean needMessageList() {
        return IMSDKConfig.isMainApp();
    }

    @Override
    public boolean needOPStatus() {
        return IMSDKConfig.isMainApp();
    }

    @Override
    protected boolean needNickRecommend() {
        // Both conditions must hold, so outside the main app the nicknames are never requested.
        return IMSDKConfig.isMainApp() && ChatNickSettingLayout.needShow();
    }

    @Override
    public boolean onBackPressed() {
        // The guide gets the first chance at back; when its back() returns true the press stops
        // here.
        if (mNickGuide != null && mNickGuide.back()) {
            return true;
        }
        return super.onBackPressed();
    }
}
