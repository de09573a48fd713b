/*
 * Starts a customer-service chat by turning a RequestModel into an IMPlusManager.StartChatOption
 * and passing it to startChatFromBu. Plain fields are copied directly, bizType is parsed from a
 * string with 1316 as fallback, and the ext JSON string supplies the AI question, an aiParam
 * object filled with key, current user ID and category, and order info whose values are turned
 * into strings for buExt by convertValueToString. The result goes first to the caller's callback;
 * then, when the context is an Activity, a failure toast is shown on the UI thread, along with
 * debug toasts outside the production environment.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.Iterator;

import org.json.JSONException;

public class CTIMCustomerServiceManager {
    public static void startCustomerService(final Context context,
                                            @NonNull RequestModel requestModel,
                                            final IMResultCallBack callBack) {
        // Despite the NonNull annotation, a null model is checked and reported as FAILED with a
        // null result and exception, and no chat is started.
        if (requestModel == null) {
            if (null != callBack) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }
        // 非生产环境提示
        if (IMSDK.getSDKOptions().envType != EnvType.PRD
                && context instanceof Activity) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,
                            "begin StartCounsel",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        IMPlusManager.StartChatOption option = new IMPlusManager.StartChatOption();
        option.sceneType = requestModel.sceneType;
        option.knowledgeType = requestModel.knowledgeType;
        option.buType = requestModel.buType;
        option.pageId = requestModel.pageId;
        option.userProfile = requestModel.userProfile;
        option.extraParams = requestModel.extraParams;
        // An empty or non-numeric bizType both end at 1316; "abc" throws NumberFormatException,
        // which is caught here.
        try {
            if (!TextUtils.isEmpty(requestModel.bizType)) {
                option.bizType = Integer.parseInt(requestModel.bizType);
            } else {
                option.bizType = 1316;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            option.bizType = 1316;
        }
        JSONObject extObject = JSONObject.parseObject(requestModel.ext);
        // When ext yields no object, the AI question, aiParam and buExt options are left unset.
        if (extObject != null) {
            JSONObject aiQuestion = extObject.getJSONObject("question");
            // key stays "FAQ" unless the question carries a non-empty key, while aiQuestionKey
            // receives the raw value even when it is empty.
            String key = "FAQ";// 默认参数值
            if (aiQuestion != null) {
                String question = aiQuestion.getString("question");
                String keyInJsonString = aiQuestion.getString("key");

                option.aiQuestionValue = question;
                option.aiQuestionKey = keyInJsonString;
                if (!TextUtils.isEmpty(keyInJsonString)) {
                    key = keyInJsonString;
                }
            }

            // An aiParam given in ext is kept with its other entries; only key, UID and catetory
            // are written over.
            JSONObject aiParamJSON = extObject.getJSONObject("aiParam");
            if (aiParamJSON == null) {
                aiParamJSON = new JSONObject();
            }
            aiParamJSON.put("key", key);
            //设置aiParam类型
            String currentuid = IMSDK.getService(IMLoginService.class).currentAccount();
            aiParamJSON.put("UID", currentuid);
            // knowledgeType 1 gives "zizhu"; any other value, including the default 0, gives
            // "xiaoi".
            String category = option.knowledgeType ==
                    1 ? "zizhu" : "xiaoi";
            aiParamJSON.put("catetory", category);
            option.aiParam = aiParamJSON;

            JSONObject orderObj = extObject.getJSONObject("orderInfo");
            // orderInfo goes through org.json so each value can be turned into a string; if that
            // conversion throws, the unconverted orderObj is used, and with no orderInfo buExt is
            // set to null.
            try {
                if (orderObj != null) {
                    option.buExt = convertValueToString(new org.json.JSONObject(orderObj.toJSONString()));
                } else {
                    option.buExt = orderObj;
                }
            } catch (Exception e) {
                e.printStackTrace();
                option.buExt = orderObj;
            }
        }

        // The chat is started even when ext is empty or missing, using only the copied fields.
        IMPlusManager.instance().startChatFromBu(context,
                option,
                new IMResultCallBack() {
                    @Override
                    public void onResult(final ErrorCode errorCode, Object result,
                                         Exception e) {
                        if (null != callBack) {
                            callBack.onResult(errorCode, result,
                                    e);
                        }
                        if (context instanceof Activity) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                                        Toast.makeText(context,
                                                "end StartCounsel : " + String.valueOf(errorCode),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    // Any code other than SUCCESS shows the failure toast, and
                                    // only for Activity contexts.
                                    if (errorCode != ErrorCode.SUCCESS) {
                                        Toast.makeText(context,
                                                R.string.imkit_implus_loading_failed,
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    public static class RequestModel {
        public int sceneType = 0;
        public int knowledgeType = 0;
        public String buType;
        public String pageId;
        public String userProfile;
        public String extraParams;
        public String ext;
        public String bizType;
    }


    /**
     * JSONObject parseObject　value只能是string
     */
    public static JSONObject convertValueToString(org.json.JSONObject json) {
        // Each key whose optString is non-empty gets its value replaced by that string, e.g.
        // {"count":3,"ok":true} becomes {"count":"3","ok":"true"} and a nested object becomes its
        // JSON text; the passed object is changed in place before fastjson parses its text.
        JSONObject resJSON = null;
        // A null input returns null without parsing.
        if (json == null) {
            return null;
        } else {
            Iterator<String> keys = json.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    String fieldString = json.optString(key);
                    if (!TextUtils.isEmpty(fieldString)) {
                        try {
                            json.put(key, fieldString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            resJSON = JSONObject.parseObject(json.toString());
        }
        return resJSON;
    }
}
