/*
 * Receives the WeChat SDK's callback intent, passes it to the IWXAPI instance held by CTShareUtil,
 * and turns each share response into a result for a static listener. The static fields below must
 * be set before WeChat calls back, because the activity reads them and is then finished. Each
 * handled response logs a trace event, notifies the listener, may show a toast, and closes the
 * activity.
 */
package ctrip.business.share.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShare.CTShareResult;
import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.R;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;

public class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Static so the code that starts a share can register it before WeChat creates this activity;
	 * it must be non-null when any of the four handled codes arrives.
	 */
	public static CTShare.CTShareResultListener shareResultListener = null;

	public static boolean   isShowResultToast;
	/**
	 * Passed unchanged to the listener with every result.
	 */
	public static CTShareType  shareTypeEnum;

	private static final String TAG = "WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = CTShareUtil.getInstance(this).getIWXAPI();
		// handleIntent parses the launching intent and calls back onReq or onResp on this
		// activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onReq(BaseReq baseReq) {
		
	}

	public void onResp(BaseResp baseResp) {

		// type 1 is an auth response, not a share result
		if (baseResp.getType() != 1) {
			weixinShareCallBackHandle(baseResp);
		}

	}

	/**
	 * 微信分享的回调
	 */
	private void weixinShareCallBackHandle(BaseResp baseResp) {

		// Only four codes are handled; any other code neither notifies the listener nor finishes
		// the activity.
		switch (baseResp.errCode) {

		case BaseResp.ErrCode.ERR_USER_CANCEL:

			CTLocLogUtil.logTrace("c_share_result_cancel",CTShare.dictionary);

			shareResultListener.onShareResultBlock(
					CTShareResult.CTShareResultCancel,
					shareTypeEnum,
					getString(R.string.share_sdk_cancel));

			if(isShowResultToast){

				CTUtil.showToast(WXBaseEntryActivity.this, getString(R.string.share_sdk_cancel));
			}

			WXBaseEntryActivity.this.finish();

			break;

		case BaseResp.ErrCode.ERR_OK:

			// WeChat reporting ERR_OK counts as success only if the network check also passes;
			// otherwise the result is reported as a connection failure.
			if (CTUtil.checkNetworkState(this)) {

				CTLocLogUtil.logTrace("c_share_result_success",CTShare.dictionary);

				shareResultListener.onShareResultBlock(
						CTShareResult.CTShareResultSuccess,
						shareTypeEnum,
						getString(R.string.share_sdk_success));

				if(isShowResultToast){

					CTUtil.showToast(WXBaseEntryActivity.this, getString(R.string.share_sdk_success));
				}

			} else {

				CTLocLogUtil.logTrace("c_share_result_failed",CTShare.dictionary);

				shareResultListener.onShareResultBlock(
						CTShareResult.CTShareResultFail,
						shareTypeEnum,
						getString(R.string.share_sdk_connect_fail));

				if(isShowResultToast){

					CTUtil.showToast(WXBaseEntryActivity.this, getString(R.string.share_sdk_connect_fail));
				}

			}
			WXBaseEntryActivity.this.finish();
			break;


		case BaseResp.ErrCode.ERR_AUTH_DENIED:

			CTLocLogUtil.logTrace("c_share_result_failed",CTShare.dictionary);

			// The listener receives the SDK's errStr here, while the toast shows fixed text.
			shareResultListener.onShareResultBlock(
					CTShareResult.CTShareResultFail,
					shareTypeEnum,
					baseResp.errStr);

			if(isShowResultToast){

				CTUtil.showToast(WXBaseEntryActivity.this, "auth denied");
			}
			WXBaseEntryActivity.this.finish();

			break;


		case BaseResp.ErrCode.ERR_SENT_FAILED:

			CTLocLogUtil.logTrace("c_share_result_failed",CTShare.dictionary);

			shareResultListener.onShareResultBlock(
					CTShareResult.CTShareResultFail,
					shareTypeEnum,
					baseResp.errStr);

			if(isShowResultToast){

				CTUtil.showToast(WXBaseEntryActivity.this,getString(R.string.share_sdk_failure));

			}


			WXBaseEntryActivity.this.finish();
			break;

		}

	}

}
