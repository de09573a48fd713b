package ctrip.business.share.wbsina;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShare.CTShareResult;
import ctrip.business.share.util.ShareEntryActivity;

/** Shares to Weibo through the system; CTShare sets the listener before it starts. */
public class WBSinaEntryActivity extends ShareEntryActivity {
    public static CTShare.CTShareResultListener shareResultListener;

    @Override
    protected void report(CTShareResult result, String logMsg) {
        if (shareResultListener != null) {
            shareResultListener.onShareResultBlock(result, CTShare.CTShareType.CTShareTypeSinaWeibo, logMsg);
        }
    }
}
