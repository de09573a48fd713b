/*
 * Group chat fragment whose only addition is a factory that stores the given bundle as its
 * arguments.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;

public class BizGroupChatFragment extends GroupChatFragment {
    public static BizGroupChatFragment newInstance(Bundle bundle) {
        BizGroupChatFragment groupChatFragment = new BizGroupChatFragment();
        groupChatFragment.setArguments(bundle);
        return groupChatFragment;
    }
}
