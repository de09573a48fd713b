/*
 * Shared base for the IM kit's fragments: it keeps the host activity, logs a page code on every
 * resume, registers itself with a BackHandlerInterface host on start, and routes adding and
 * removing fragments through FragmentExChangeManager. Subclasses override generatePageCode and
 * onBackPressed and reuse the view lookup and broadcast helpers.
 */
package ctrip.android.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import ctrip.android.imkit.contract.BackHandlerInterface;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

public class BaseFragment extends Fragment {
    /**
     * Set to the host activity in onCreate, so it is null before onCreate has run.
     */
    public Context mContent;

    /**
     * Returns null for a null view; the cast is unchecked, so asking for the wrong view type fails
     * only where the result is used.
     */
    public <T extends View> T $(View view, @IdRes int id) {
        return view == null ? null : (T) view.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = getActivity();
    }

    /**
     * Passes this fragment as the current one and needs an attached activity for its support
     * fragment manager.
     */
    protected void addFragment(BaseFragment addedFragment) {
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), addedFragment, BaseFragment.this, true);

    }

    protected void addFragment(BaseFragment addedFragment, BaseFragment currentFragment) {
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), addedFragment, currentFragment, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to the page logs it again; with the default
        // generatePageCode the code logged is null.
        CtripActionLogUtil.logPage(generatePageCode());
    }

    /**
     * 应该重写该方法来设置页面对应的页面编码。
     *
     * @return 返回页面编码
     */
    protected String generatePageCode() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets a host that tracks the visible fragment route back presses and dismissSelf to it.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).setCurrentFragment(this);
        }
    }

    /**
     * 生成tag
     */
    public String generateTag() {
        // The fully qualified class name, so every instance of one class shares the same tag.
        return this.getClass().getName();
    }

    /***
     * 处理返回逻辑
     */
    public boolean onBackPressed() {
        // false means the press was not consumed; subclasses return true to stop further handling.
        return false;
    }

    public void dismissSelf() {
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).removeCurrentFragment(this, true);
        } else {
            FragmentExChangeManager.removeFragment(getFragmentManager(), this);
        }
    }

    protected void sendUpdateBroadCast(int unReadCount) {
        // Skipped while detached, because LocalBroadcastManager needs the activity as context.
        if (getActivity() != null) {
            Intent intent = new Intent("com.ctrip.messagebox.update");
            intent.putExtra("unReadCount", unReadCount);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    protected void gotoPersonDetailPage(String userID, String chatId, String conversationType) {
        if (Utils.checkClickValidate()) {
            BaseFragment addFragment = PersonDetailFragment.newInstance(userID, chatId, conversationType);
            // Runs only when Utils.checkClickValidate allows it, and passes null as the current
            // fragment.
            addFragment(addFragment, null);

        }

    }
}
