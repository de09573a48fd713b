package ctrip.android.imkit.contract;

import ctrip.android.imkit.fragment.BaseFragment;

/**
 * A host activity that keeps the stack of chat fragments shown in it.
 */
public interface BackHandlerInterface {

    void setCurrentFragment(BaseFragment fragment);

    void removeCurrentFragment(BaseFragment fragment, boolean immediate);
}
