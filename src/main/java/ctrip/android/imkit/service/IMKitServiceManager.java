/*
 * Wraps a set of HTTP endpoints used by the chat UI. Each static method takes its URL from
 * IMUrlConfig and posts a parameter map through IMHttpClientManager's asyncPostRequest with a
 * 15000 ms timeout. It parses the JSON reply inside the callback and hands a model back through
 * the caller's IMResultCallBack. Nothing is returned directly and no state is kept between calls.
 * Every callback call is null-checked, so a null callBack discards the result, and transport
 * failures pass the client's exception through with ErrorCode.FAILED.
 */
package ctrip.android.imkit.service;

import android.text.TextUtils;

import ctrip.android.imkit.viewmodel.CarTipModel;
import ctrip.android.imkit.viewmodel.ChatOPStatusModel;
import ctrip.android.imkit.widget.ChatNickSettingLayout;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定义好的url接口
 */
public class IMKitServiceManager {

    /**
     * Fetches status records keyed by partner id. An entry is added only when it is a JSON object
     * with a nested "status" object. For example,
     * [{"partnerId":"a","status":{"status":"1","identity":"x"}},{"partnerId":"b"}] yields one
     * model with partner a, status 1 and category x. A missing or empty statusList reports FAILED
     * with an "array null" exception, but a non-empty list whose entries are all skipped reports
     * SUCCESS with an empty list.
     */
    public static void getAllOPStatus(IMResultCallBack callBack) {
        String url = IMUrlConfig.getAllOPStatusURL();
        HashMap<String, Object> params = new HashMap<>();
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    JSONArray arrayObj = jsonObject.optJSONArray("statusList");
                    if (arrayObj != null) {
                        int length = arrayObj.length();
                        if (length > 0) {
                            List<ChatOPStatusModel> statusList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                JSONObject ob = arrayObj.optJSONObject(i);
                                if (ob != null) {
                                    ChatOPStatusModel status = new ChatOPStatusModel();
                                    status.setPartnerID(ob.optString("partnerId"));

                                    JSONObject opStatusJ = ob.optJSONObject("status");
                                    if (opStatusJ != null) {
                                        status.setStatus(opStatusJ.optString("status"));
                                        // The server's identity field is stored as the model's
                                        // category.
                                        status.setCategory(opStatusJ.optString("identity"));

                                        statusList.add(status);
                                    }
                                }
                            }
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.SUCCESS, statusList, null);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.FAILED, null, new Exception("array null"));
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.FAILED, null, new Exception("array null"));
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Requests count suggested nicknames, sent as the "size" parameter, and returns the non-empty
     * strings from nickNameList in server order. An absent or empty array reports FAILED. Empty
     * strings are dropped silently, so the list can be shorter than the array.
     */
    public static void getRecNickName(int count, IMResultCallBack<ArrayList<String>> callBack) {
        String url = IMUrlConfig.getRecNickNameURL();
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", count);
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    JSONArray array = jsonObject.optJSONArray("nickNameList");
                    if (array != null) {
                        int length = array.length();
                        if (length > 0) {
                            ArrayList<String> nickList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                String nick = array.optString(i);
                                if (!TextUtils.isEmpty(nick)) {
                                    nickList.add(nick);
                                }
                            }
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.SUCCESS, nickList, null);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.FAILED, null, new Exception("array null"));
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.FAILED, null, new Exception("array null"));
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Submits a nickname. SUCCESS here only means a JSON reply arrived; the server's verdict is in
     * SubmitResult.resultCode. resultCode is -1 when reasonCode is absent, and resultMsg is empty
     * when msg is absent.
     */
    public static void submitNickName(String nick, IMResultCallBack<ChatNickSettingLayout.SubmitResult> callBack) {
        String url = IMUrlConfig.getSubmitNickURL();
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickName", nick);
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    ChatNickSettingLayout.SubmitResult subResult = new ChatNickSettingLayout.SubmitResult();
                    subResult.resultCode = jsonObject.optInt("reasonCode", -1);
                    subResult.resultMsg = jsonObject.optString("msg");
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, subResult, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Fetches tips from winfos. Unlike the other list calls, a missing or empty array still
     * reports SUCCESS with an empty list, and entries lacking Sequence get -1.
     */
    public static void getCarTips(IMResultCallBack<List<CarTipModel>> callBack) {
        String url = IMUrlConfig.getCarTipUrl();
        HashMap<String, Object> params = new HashMap<>();
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    JSONArray array = jsonObject.optJSONArray("winfos");
                    List<CarTipModel> tips = new ArrayList<>();
                    if (array != null) {
                        int length = array.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i ++) {
                                JSONObject tipOb = array.optJSONObject(i);
                                if (tipOb != null) {
                                    CarTipModel model = new CarTipModel();
                                    model.sequence = tipOb.optInt("Sequence", -1);
                                    model.tip = tipOb.optString("wordTag");
                                    model.detail = tipOb.optString("wordInfo");
                                    tips.add(model);
                                }
                            }
                        }
                    }
                    // Sorting uses CarTipModel's own natural ordering and is skipped for zero or
                    // one tip, where the order cannot change.
                    if (tips != null && tips.size() > 1) {
                        Collections.sort(tips);
                    }
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, tips, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Builds a static map request path for the given point and asks the backend for a URL to use
     * instead. The path is sent as staticUrl along with fixed type and channel values. defaultUrl,
     * the same path on the public maps host, is what the callback receives whenever no replacement
     * arrives, so callers get a URL even on FAILED.
     */
    public static void getGoogleStaticMap(double lat, double lng, IMResultCallBack<String> callBack) {
        String url = IMUrlConfig.getGoogleStaticMapUrl();
        HashMap<String, Object> params = new HashMap<>();
        String pixelsize = "400x240";
        String zoom = "16";
        // A double is concatenated with Double.toString, so lat 31.2 and lng 121.5 give
        // center=31.2,121.5 and the same pair after the marker icon. The 400x240 size and zoom 16
        // are fixed.
        String staticUrl = "/maps/api/staticmap?size=" + pixelsize
                + "&maptype=" + "roadmap"
                + "&center=" + lat + "," + lng
                + "&zoom=" + zoom
                + "&format=png"
                + "&markers=icon:http://static.example/platform/h5/service/map_address3.png|" + lat + "," + lng
                + "&language=zh-CN";

        // Declared final so the anonymous callback below can capture it.
        final String defaultUrl ="https://maps.google.com" + staticUrl;
        params.put("type", "staticmap");
        params.put("channel", "BASEBIZ_B");
        params.put("staticUrl", staticUrl);
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    String finalUrl = defaultUrl;
                    // optInt returns 0 when statusCode is absent, which takes the FAILED branch
                    // with defaultUrl.
                    int responseStatusCode = jsonObject.optInt("statusCode");
                    if (responseStatusCode == 200) {
                        String newUrl = jsonObject.optString("signatureUrl");
                        // A 200 reply with an empty signatureUrl still reports SUCCESS but hands
                        // back defaultUrl.
                        if (!TextUtils.isEmpty(newUrl)) {
                            finalUrl = newUrl;
                        }
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.SUCCESS, finalUrl, null);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(ErrorCode.FAILED, finalUrl, null);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, defaultUrl, e);
                    }
                }
            }
        }, 15000);
    }

    public static void startAIChat(IMResultCallBack<List<CarTipModel>> callBack) {
        String url = IMUrlConfig.getCarTipUrl();
        HashMap<String, Object> params = new HashMap<>();
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
                    // Parsing matches getCarTips: winfos entries become CarTipModel objects with
                    // Sequence defaulting to -1. A missing array gives an empty SUCCESS list, and
                    // more than one tip is sorted by the model's natural ordering.
                    JSONArray array = jsonObject.optJSONArray("winfos");
                    List<CarTipModel> tips = new ArrayList<>();
                    if (array != null) {
                        int length = array.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i ++) {
                                JSONObject tipOb = array.optJSONObject(i);
                                if (tipOb != null) {
                                    CarTipModel model = new CarTipModel();
                                    model.sequence = tipOb.optInt("Sequence", -1);
                                    model.tip = tipOb.optString("wordTag");
                                    model.detail = tipOb.optString("wordInfo");
                                    tips.add(model);
                                }
                            }
                        }
                    }
                    if (tips != null && tips.size() > 1) {
                        Collections.sort(tips);
                    }
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, tips, null);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);
    }
}
