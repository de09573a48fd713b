/*
 * Single chat variant that enables the order entrance in the main app and shows the VoIP entrance
 * only for one stored experiment value.
 */
package ctrip.android.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class BizSingleChatFragment extends SingleChatFragment {

    public static BizSingleChatFragment newInstance(Bundle bundle) {
        BizSingleChatFragment singleChatFragment = new BizSingleChatFragment();
        singleChatFragment.setArguments(bundle);
        return singleChatFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected boolean needVoIPEntrance() {
        if (IMSDKConfig.isMainApp()) {
            // Reads "IMVoIPTExp" from the private "IMExpTestResult" preferences; a missing value
            // defaults to "A", so only a stored "B" returns true, and outside the main app the
            // result is always false.
            return "B".equals(BaseContextUtil.getApplicationContext().getSharedPreferences
                    ("IMExpTestResult", Context.MODE_PRIVATE).getString("IMVoIPTExp", "A"));
        } else {
            return false;
        }
    }

    @Override
    protected boolean needOrderEntrance() {
        return IMSDKConfig.isMainApp();
    }
}
