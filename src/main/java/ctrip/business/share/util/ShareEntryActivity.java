package ctrip.business.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import ctrip.business.share.CTShare.CTShareResult;

/**
 * Starts the share intent it was given (extra {@link #EXTRA_TARGET}) and reports how it came back:
 * RESULT_OK as success, anything else as cancel, no app to take it as failure.
 */
public abstract class ShareEntryActivity extends Activity {
    public static final String EXTRA_TARGET = "share_target";
    private static final int REQUEST_SHARE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent target = getIntent().getParcelableExtra(EXTRA_TARGET);
        try {
            startActivityForResult(target, REQUEST_SHARE);
        } catch (ActivityNotFoundException | NullPointerException e) {
            report(CTShareResult.CTShareResultFail, "no app to share with");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE) {
            report(resultCode == RESULT_OK ? CTShareResult.CTShareResultSuccess : CTShareResult.CTShareResultCancel, "result " + resultCode);
            finish();
        }
    }

    protected abstract void report(CTShareResult result, String logMsg);
}
