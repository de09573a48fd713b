/*
 * Runs the share flow for one business code. The constructor copies third-party app keys from the
 * manifest meta-data into static auth fields. Each do*Share entry point writes the business code
 * and client id into the shared static dictionary and logs a trace. It then either opens the
 * CTShareView dialog or calls startToShare directly. startToShare stores the chosen type, model
 * and listener in fields and makes sure write-storage permission is granted. It then gives the
 * model mHandler and asks it to format itself; the model posts a DOWNLOAD_* code back, and
 * mHandler calls shareFromShareType, which routes to the matching CTShareUtil call.
 */
package ctrip.business.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import ctrip.business.share.permission.PermissionListener;
import ctrip.business.share.permission.PermissionsDispatcher;
import ctrip.business.share.qqapi.TencentAuth;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;
import ctrip.business.share.wxapi.WXBaseEntryActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTShare {
    /**
     * One static map is shared by every CTShare instance and passed as the parameters of every log
     * trace. Keys are overwritten, not cleared, so a SHARETYPE put by an earlier share stays until
     * the next selection replaces it.
     */
    public static HashMap<String, Object> dictionary = new HashMap<>();
    /**
     * Keys under which mBusinessCode, the client id and the selected share type are stored in
     * dictionary.
     */
    public String BUSINESSCODE = "businessCode";
    public String CLIENTID = "clientId";
    public String SHARETYPE = "shareType";
    private String mClientID;
    private Context mContext;
    private String mPromoID;
    private CTShareType mShareType;
    private CTShareResultListener mShareResultListener;
    private CTShareModel mShareModel;
    /**
     * Codes carried in Message.arg1 from CTShareModel back to mHandler. All three lead to
     * shareFromShareType; they only record whether an image download succeeded, failed or was not
     * needed.
     */
    final public static int DOWNLOAD_FAIL = 2;
    final public static int DOWNLOAD_SUCCESS = 1;
    final public static int DOWNLOAD_NOT = 3;
    private CTSharePromoModel mPromoModel;
    private String mBusinessCode;
    /**
     * Request code given to PermissionsDispatcher; onPermissionsGranted resumes only for this
     * code.
     */
    private static final int PERMISSION_REQUEST_WRITE = 10;
    private CTShareClickListener mShareClickListener;

    /**
     * startToShare casts the context to Activity when it has to request permission, so callers
     * that may need that request must pass an Activity.
     */
    public CTShare(Context context, String businessCode) {
        this.mContext = context;
        this.mBusinessCode = businessCode;
        CTUtil.mkShareDir(this.mContext);
        set3rdData();
    }

    /**
     * Copies the manifest meta-data keys into static fields of WXAuth, TencentAuth and WBSinaAuth,
     * so the last constructed CTShare sets them for all users. A key missing from the meta-data
     * yields null. If the package lookup fails, only the stack trace is printed and the fields
     * keep their earlier values.
     */
    private void set3rdData() {
        // Read the third-party app keys from the manifest meta-data
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                WXAuth.APP_ID = appInfo.metaData.getString("WX_APP_ID");
                TencentAuth.QQ_APP_ID = appInfo.metaData.getString("QQ_APP_ID");
                TencentAuth.QQ_APP_KEY = appInfo.metaData.getString("QQ_APP_KEY");

                WBSinaAuth.CONSUMER_KEY = appInfo.metaData
                        .getString("XLWB_APP_ID");
                WBSinaAuth.CONSUMER_SECRET = appInfo.metaData
                        .getString("XLWB_APP_KEY");
                WBSinaAuth.REDIRECTURL = appInfo.metaData
                        .getString("XLWB_APP_REDIRECT_URL");
            }

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Scans the "Prolist" array of the mobile-config promo object and returns the first item whose
     * comma-split "businesscode" list contains mBusinessCode. For example, "hotel,flight" matches
     * the business code "flight". The split does not trim, so "hotel, flight" yields " flight" and
     * does not match. The method returns null when the config or the array is missing or empty, or
     * when nothing matches. Any JSONException, such as a matching item without "proId", abandons
     * the whole scan and also returns null.
     */
    public CTSharePromoModel getPromoModel() {
        CTShareConfig.IShareConfigSource configSource = CTShareConfig.getInstance().getShareConfigSource();
        JSONObject jPromo = configSource.getPromoFromMobileConfig();
        if (jPromo != null) {
            JSONArray prolist = jPromo.optJSONArray("Prolist");
            if (prolist != null) {
                try {
                    if (prolist.length() > 0) {
                        for (int i = 0; i < prolist.length(); i++) {
                            JSONObject jPromoItem = prolist.getJSONObject(i);
                            CTSharePromoModel promo = new CTSharePromoModel();
                            promo.bizCodeList = promo.getBizCodesList(jPromoItem.getString("businesscode"));
                            if (promo.bizCodeList != null && promo.bizCodeList.contains(mBusinessCode)) {
                                promo.promoID = jPromoItem.getString("proId");
                                promo.shareLayerImg = jPromoItem.getString("SharelayerImg");
                                promo.shareBoxImg = jPromoItem.getString("ShareboxImg");
                                promo.shareBoxNote = jPromoItem.getString("ShareboxNote");
                                return promo;
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }

    /**
     * Resets CTShareView.shareTypes to 0, the value of CTShareTypeNone, before the dialog opens.
     * Every channel the user selects shares this same shareModel.
     */
    public void doCommonShare(final CTShareModel shareModel, final CTShareResultListener resultListener) {
        CTShareView.shareTypes = CTShareType.CTShareTypeNone.getValue();
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init", dictionary);

        openShareWindow(new CTShareView.ShareItemButtonSelectedListener() {

            @Override
            public void onItemButtonSelected(CTShareType selectType) {
                startToShare(selectType, shareModel, resultListener);

            }
        }, shareModel, resultListener);
    }

    /**
     * Skips the dialog and leaves CTShareView.shareTypes untouched; it logs under its own trace
     * name and goes straight to startToShare.
     */
    public void doOneShare(final CTShareModel shareModel, CTShareType shareType, final CTShareResultListener resultListener) {
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init_one", dictionary);
        startToShare(shareType, shareModel, resultListener);
    }

    /**
     * The data source is asked once with CTShareTypeOSMore for the model used by the dialog and
     * its More button. It is asked again with the selected type on each click, so each channel can
     * get its own content.
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener) {
        CTShareView.shareTypes = CTShareType.CTShareTypeNone.getValue();
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init", dictionary);

        CTShareModel shareModel = dataSourceListener.getShareModel(CTShareType.CTShareTypeOSMore);
        openShareWindow(new CTShareView.ShareItemButtonSelectedListener() {

            @Override
            public void onItemButtonSelected(CTShareType selectType) {
                CTShareModel shareModel = dataSourceListener.getShareModel(selectType);
                startToShare(selectType, shareModel, resultListener);
            }
        }, shareModel, resultListener);
    }

    /**
     * Same as the two-argument overload, except that shareTypesValue is stored in
     * CTShareView.shareTypes. The CTShareType values are distinct powers of two, so a sum such as
     * 1 + 8 = 9 identifies WeixinFriend and QQ.
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener, int shareTypesValue) {
        CTShareView.shareTypes = shareTypesValue;

        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init", dictionary);

        CTShareModel shareModel = dataSourceListener.getShareModel(CTShareType.CTShareTypeOSMore);
        openShareWindow(new CTShareView.ShareItemButtonSelectedListener() {

            @Override
            public void onItemButtonSelected(CTShareType selectType) {
                CTShareModel shareModel = dataSourceListener.getShareModel(selectType);
                startToShare(selectType, shareModel, resultListener);
            }
        }, shareModel, resultListener);
    }

    /**
     * Does nothing when the context is null or a dialog is already showing, so repeated calls
     * never stack dialogs. The More button shares the model's current title and message without
     * calling formatWithShareType. Cancel reports CTShareResultCancel to the listener.
     */
    private void openShareWindow(CTShareView.ShareItemButtonSelectedListener onItemSelectedListener, final CTShareModel model, final CTShareResultListener resultListener) {
        if (mContext != null) {
            CTShareView.ShareMoreButtonClickedListener onMoreButtonClickedListener = new CTShareView.ShareMoreButtonClickedListener() {

                @Override
                public void onMoreButtonClicked() {
                    dictionary.put(SHARETYPE, CTShareType.CTShareTypeOSMore);
                    CTLocLogUtil.logTrace("c_share_operation_click", dictionary);

                    CTShareUtil.getInstance(mContext).shareInfoToMore(model.getTitle(), model.getMessage());
                }
            };

            CTShareView.ShareCancelButtonClickedListener onCancelButtonClickedListener = new CTShareView.ShareCancelButtonClickedListener() {

                @Override
                public void onCancelButtonClicked() {
                    dictionary.put(SHARETYPE, CTShareType.CTShareTypeCancel);
                    CTLocLogUtil.logTrace("c_share_operation_click", dictionary);
                    resultListener.onShareResultBlock(CTShareResult.CTShareResultCancel, CTShareType.CTShareTypeCancel, "收起浮层");
                }
            };

            if (CTShareView.dlg == null || !CTShareView.dlg.isShowing()) {
                // The promo is re-read from config on every open, so config changes apply to the
                // next dialog.
                this.mPromoModel = getPromoModel();
                CTShareView.showAlert(mContext, model, onItemSelectedListener,
                        onMoreButtonClickedListener, onCancelButtonClickedListener, this.mPromoModel);
                if (CTShareView.dlg != null) {
                    // The static reference is cleared only if it still points to this dialog, so
                    // dismissing an old dialog cannot drop a newer one. CancelTotal is logged on
                    // every dismissal, whatever caused it.
                    CTShareView.dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (CTShareView.dlg == dialog) {
                                CTShareView.dlg = null;
                            }
                            CTLocLogUtil.logTrace("c_share_result_CancelTotal", dictionary);
                        }
                    });
                }

            }
        }
    }

    /**
     * A null type or model shows a toast and returns without calling the listener. The fields are
     * stored before the permission check so that permissionListener can resume with the same
     * arguments after a grant. When permission is missing, this call only starts the request; the
     * share continues from onPermissionsGranted, which calls this method again and re-checks.
     */
    private void startToShare(CTShareType shareTypeEnum, CTShareModel shareModel, CTShareResultListener resultListener) {
        Log.d("CTShare", "startToShare: " + shareModel);
        if (shareTypeEnum == null || shareModel == null) {
            CTUtil.showToast(mContext, "内容为空，分享失败");
            return;
        }
        mShareType = shareTypeEnum;
        mShareModel = shareModel;
        mShareResultListener = resultListener;
        int hasWriteStoragePermission = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsDispatcher.checkPermissions((Activity) mContext, PERMISSION_REQUEST_WRITE, permissionListener, permissions);
        } else {
            dictionary.put(SHARETYPE, mShareType);
            CTLocLogUtil.logTrace("c_share_operation_click", dictionary);
            // The handler must be set before formatting, because the model posts its DOWNLOAD_*
            // result through it.
            mShareModel.setHandler(mHandler);
            mShareModel.formatWithShareType(mContext, mShareType);
        }
    }

    /**
     * Resumes the share only when request 10 returns exactly the write-storage permission. Any
     * other grant is ignored, and a denial leaves the share unfinished with no callback.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
            if (requestCode == PERMISSION_REQUEST_WRITE && permission != null && permission.length == 1 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission[0])) {
                startToShare(mShareType, mShareModel, mShareResultListener);
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permission) {

        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean showRequestPermission, String... permission) {
            // When a rationale would be shown, the permission is simply requested again for the
            // same request code.
            if (permission != null && permission.length > 0) {
                PermissionsDispatcher.requestPermissions(((Activity) mContext), requestCode, permission);
            }
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permission) {

        }
    };

    /**
     * Called from mHandler once the model has been formatted. Before each channel call, the
     * listener and type are put into static fields of the matching entry activity so that it can
     * report the result later. Because these fields are static, only the most recent share's
     * listener is reachable. Copy sets no listener, so it never reports a result through one.
     */
    private void shareFromShareType() {
        switch (mShareType) {
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
                WXBaseEntryActivity.shareTypeEnum = mShareType;
                WXBaseEntryActivity.shareResultListener = mShareResultListener;
                WXBaseEntryActivity.isShowResultToast = mShareModel
                        .isShowResultToast();
                // The second argument is true only for WeixinCircle and false for WeixinFriend.
                CTShareUtil.getInstance(mContext).shareToWeiXin(mShareModel,
                        mShareType == CTShareType.CTShareTypeWeixinCircle);
                break;
            case CTShareTypeSinaWeibo:
                WBSinaEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance(mContext).shareToSinaWB(mShareModel);
                break;
            case CTShareTypeQQ:
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance(mContext).shareToQQ(mShareModel);
                break;
            case CTShareTypeQQZone:
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance(mContext).shareToQzone(mShareModel);
                break;
            case CTShareTypeCopy:
                CTShareUtil.getInstance(mContext).shareToClipboard(mShareModel);
                break;
            case CTShareTypeSMS:
                SMSEntryActivity.shareTypeEnum = mShareType;
                SMSEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance(mContext).shareToSMS(mShareModel);
                break;
            case CTShareTypeEmail:
                EmailEntryActivity.shareTypeEnum = mShareType;
                EmailEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance(mContext).shareToEmail(mShareModel);
                break;
            // IM is handed to the configured source. Its callback shows a toast for fail or cancel
            // and logs an IM trace only when the model's showResultToast is true. It then always
            // forwards the result to the listener as type IM.
            case CTShareTypeIM:
                CTShareConfig.IShareConfigSource configSource = CTShareConfig.getInstance().getShareConfigSource();
                configSource.doIMOnClick(mContext, mShareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult shareResult, String logMsg) {
                        if (mShareModel.isShowResultToast()) {
                            switch (shareResult) {
                                // Success only logs; no toast is shown.
                                case CTShareResultSuccess:
                                    CTLocLogUtil.logTrace("c_share_special_im_success", dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(mContext, "分享未成功");
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(mContext, "分享已取消");
                                    CTLocLogUtil.logTrace("c_share_special_im_cancel", dictionary);
                                    break;
                                default:
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                            }
                        }
                        mShareResultListener.onShareResultBlock(shareResult, CTShareType.CTShareTypeIM, logMsg);
                    }
                });
            default:
                break;
        }
        // The click listener is notified after the dispatch, for whatever type was chosen,
        // including types that fall to default.
        if (mShareClickListener != null) {
            mShareClickListener.doClick(mShareType);
        }
    }

    public void setClientID(String clientID) {
        this.mClientID = clientID;
    }

    public String getClientID() {
        return mClientID;
    }

    public void setShareClickListener(CTShareClickListener listener) {
        this.mShareClickListener = listener;
    }

    public boolean isThirdAppInstallWithShareType(CTShareType type) {
        return CTShareUtil.getInstance(mContext).isShowShareBtWithShareType(type);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds CTShare, and that thread must have one. Messages whose arg1 is not one of the
     * three DOWNLOAD_* codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case DOWNLOAD_SUCCESS:
                case DOWNLOAD_FAIL:
                case DOWNLOAD_NOT:
                    shareFromShareType();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Result codes passed to CTShareResultListener; the int value is exposed through getValue.
     */
    public static enum CTShareResult {
        CTShareResultNone(0),
        CTShareResultSuccess(1),
        CTShareResultFail(2),
        CTShareResultCancel(3),
        CTShareResultParamError(4);

        private int value;

        CTShareResult(int eValue) {
            this.value = eValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each constant carries a display name, used by getShareTypeByName, and a distinct
     * power-of-two value that can be combined into a CTShareView.shareTypes mask.
     */
    public static enum CTShareType {
        CTShareTypeNone("None", 0),
        CTShareTypeWeixinFriend("WeixinFriend", 1),
        CTShareTypeWeixinCircle("WeixinCircle", 2),
        CTShareTypeSinaWeibo("SinaWeibo", 4),
        CTShareTypeQQ("QQ", 8),
        CTShareTypeQQZone("QQZone", 16),
        CTShareTypeSMS("SMS", 32),
        CTShareTypeEmail("Email", 64),
        CTShareTypeCopy("Copy", 128),
        CTShareTypeOSMore("OSMore", 256),
        CTShareTypeCancel("Cancel", 512),
        CTShareTypeCancelTotal("CancelTotal", 1024),
        CTShareTypeIM("IM", 2048);

        private String name;
        private int value;

        CTShareType(String eName, int eValue) {
            this.name = eName;
            this.value = eValue;
        }

        public int getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Case-sensitive linear search: "QQ" returns CTShareTypeQQ, while "qq", null or any
         * unknown name returns CTShareTypeNone.
         */
        public static CTShareType getShareTypeByName(String name) {
            for (CTShareType type : CTShareType.values()) {
                if (type.getName().equals(name))
                    return type;
            }
            return CTShareTypeNone;
        }
    }

    /**
     * Receives the final result together with the channel type and a log message; it is called
     * from the cancel button, the IM callback and the entry activities.
     */
    public static interface CTShareResultListener {
        public void onShareResultBlock(CTShareResult code, CTShareType shareType, String logMsg);
    }

    /**
     * Supplies the share content per channel: once with CTShareTypeOSMore when the dialog opens,
     * then once for each selection.
     */
    public static interface CTShareDataSourceListener {
        public CTShareModel getShareModel(CTShareType shareType);
    }

    /**
     * Notified with the chosen type each time shareFromShareType dispatches a share.
     */
    public interface CTShareClickListener {
        void doClick(CTShareType shareType);
    }
}
