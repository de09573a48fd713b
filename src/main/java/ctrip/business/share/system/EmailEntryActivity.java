package ctrip.business.share.system;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShare.CTShareResult;
import ctrip.business.share.util.ShareEntryActivity;

/** Shares by email through the system; CTShare sets the fields before it starts. */
public class EmailEntryActivity extends ShareEntryActivity {
    public static CTShare.CTShareType shareTypeEnum;
    public static CTShare.CTShareResultListener shareResultListener;

    @Override
    protected void report(CTShareResult result, String logMsg) {
        if (shareResultListener != null) {
            shareResultListener.onShareResultBlock(result, shareTypeEnum, logMsg);
        }
    }
}
