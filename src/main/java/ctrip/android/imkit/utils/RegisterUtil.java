/*
 * Registers a user with a remote gateway over HTTP and turns the JSON reply into an IMLoginInfo
 * for the caller's callback. The static fields env and standalone pick the gateway host and the
 * service code, so they must be set before registerUser is called. CtripID carries the identity
 * fields that are posted, with source, region and appid filled with defaults.
 */
package ctrip.android.imkit.utils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterUtil {

    public static String APPID = "YOUR_APP_ID";

    public static String SECRET = "YOUR_SECRET";

    /**
     * Picks one of two fixed service codes, depending on standalone.
     */
    public static int getServiceCode(){
        return standalone?14525:11679;
    }

    /**
     * Used by registerUser as the path segment of the registration URL, so flipping standalone
     * changes which service is called.
     */
    public static int getRegisterServiceCode(){
        return standalone?14550:13229;
    }

    public static EnvType env = EnvType.PRD;

    public static boolean standalone = false;

    public static void registerUser(CtripID ID, final IMResultCallBack<IMLoginInfo> callBack){
        int serviceCode = getRegisterServiceCode();
        String url = "https://gateway.uat.example/restapi/soa2/"+serviceCode+"/json/registerUser";
        // UAT and FAT each get their own host; any other env, PRD included, falls through to the
        // prd host.
        if(env == EnvType.UAT) {
            url = "https://gateway.uat.example/restapi/soa2/" + serviceCode + "/json/registerUser";
        }else if(env == EnvType.FAT) {
            url = "https://gateway.fat.example/restapi/soa2/" + serviceCode+"/json/registerUser";
        }else{
            url = "https://gateway.prd.example/restapi/soa2/" + serviceCode + "/json/registerUser";
        }
        // The request body pairs the CtripID fields with the static SECRET; a null nickName is put
        // as a null value.
        HashMap<String, Object> requestParams = new HashMap<String,Object>();
        requestParams.put("openId",ID.id);
        requestParams.put("region",ID.region);
        requestParams.put("source",ID.source);
        requestParams.put("appid",ID.appid);
        requestParams.put("nickName", ID.nickName);
        requestParams.put("secret",SECRET);
        // The post is asynchronous with a 15000 ms timeout, so registerUser returns before any
        // result and the outcome only arrives through callBack.
        IMHttpClientManager.instance().asyncPostRequest(url, requestParams, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                boolean registerSuccess = false;
                IMLoginInfo loginInfo = null;
                // Success needs a SUCCESS code, a non-null body and a user object. Otherwise the caller gets
                // FAILED with a null loginInfo.
                if(errorCode == IMResultCallBack.ErrorCode.SUCCESS && jsonObject!= null && jsonObject.optJSONObject("user") != null){
                    registerSuccess = true;
                    // optString gives an empty string for a missing key, so a reply with a user
                    // object but no ticket or token still counts as success with empty values.
                    String ticket = jsonObject.optString("ticket");
                    String token = jsonObject.optString("token");
                    String imid = jsonObject.optJSONObject("user").optString("imId");
                    loginInfo = new IMLoginInfo(imid,token,ticket);
                }
                // With a null callBack the result is dropped; the exception from the HTTP layer is
                // never passed on, the third argument is always null.
                if(callBack!=null) {
                    callBack.onResult(registerSuccess? IMResultCallBack.ErrorCode.SUCCESS: IMResultCallBack.ErrorCode.FAILED,loginInfo,null);
                }
            }
        },15000);
    }

    /**
     * appid is copied from APPID when each instance is built, so changing APPID later does not
     * touch instances that already exist.
     */
    public static class CtripID {
        public String id;
        public String source = "android";
        public String region = "cn1";
        public String appid = APPID;
        public String nickName ;

        public CtripID(String id, String name){
           this.id = id;
           this.nickName = name;
        }

    }
}
