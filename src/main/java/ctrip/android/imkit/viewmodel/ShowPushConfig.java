/*
 * Decides whether an in-app push for a chat message should be suppressed, based on the business
 * type and the page currently on screen. Two static structures, filled from JSON arrays in shared
 * preferences, drive the decision. pushBizMap maps a bizType to a category, and pushPageList lists
 * the pages allowed for each category. parsePushBizConfig and parsePushPageConfig must run before
 * isNoPush; otherwise it finds no entries and answers true. A few bizTypes skip pushBizMap through
 * fixed lists that assign their category directly.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPushConfig {
    public static class PushBizTypeModel {
        public String category;
        public String bizType;
        public String description;
    }

    public static class PushPageModel {
        public String category;
        public String pageID;
        public String pageCode;
    }


    //bizType map
    public static Map<String, PushBizTypeModel> pushBizMap;
    /**
     * Drops models without a bizType or category. The map is created lazily, and a repeated
     * bizType replaces the earlier entry.
     */
    private static void addPushBizModel(PushBizTypeModel model) {
        if (model == null ||
                TextUtils.isEmpty(model.bizType) ||
                TextUtils.isEmpty(model.category)) {
            return;
        }

        if (pushBizMap == null) {
            pushBizMap = new HashMap<>();
        }
        pushBizMap.put(model.bizType, model);
    }

    /**
     * parse全局config map
     */
    public static void parsePushBizConfig() {
        // Expects an array of objects shaped like {"category": c, "biztypeList": [{"biztype": b,
        // "description": d}]}. Each inner entry inherits the outer category.
        String pushBizStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_push_biztype", "");
        if (TextUtils.isEmpty(pushBizStr)) {
            LogUtil.d("parsePushBizConfig", "pushBizStr is null");
            return;
        } else {
            LogUtil.d("parsePushBizConfig", "pushBizStr is: " + pushBizStr);
        }

        // An empty stored string returned early above and kept the previous map. Otherwise the map
        // is cleared first, so a malformed string leaves it empty.
        if(null != pushBizMap) pushBizMap.clear();

        try {
            JSONArray jsonArray = new JSONArray(pushBizStr);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                    // Outer objects need a category key and inner ones need a biztype key. Entries
                    // whose values are empty are then dropped by addPushBizModel.
                    if (jsonObject != null && jsonObject.has("category")) {
                        String category = jsonObject.optString("category");
                        //解析List
                        JSONArray bizArray = jsonObject.optJSONArray("biztypeList");
                        if (bizArray != null && bizArray.length() > 0) {
                            for (int i = 0; i < bizArray.length(); i++) {
                                JSONObject bizOb = bizArray.optJSONObject(i);
                                if (bizOb != null && bizOb.has("biztype")) {
                                    PushBizTypeModel model = new PushBizTypeModel();
                                    model.category = category;
                                    model.bizType = bizOb.optString("biztype");
                                    model.description = bizOb.optString("description");
                                    addPushBizModel(model);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("parsePushBizConfig", "pushBizMap size is " + ((pushBizMap == null) ? 0 : pushBizMap.size()));
    }




    //白名单config List
    public static ArrayList<PushPageModel> pushPageList;
    /**
     * Keeps a model only when it has a category and at least one of pageCode or pageID. Duplicates
     * are kept, since this is a list.
     */
    private static void addPushPageModel(PushPageModel model) {
        if (model == null ||
                TextUtils.isEmpty(model.category) ||
                (TextUtils.isEmpty(model.pageCode) && TextUtils.isEmpty(model.pageID))) {
            return;
        }

        if (pushPageList == null) {
            pushPageList = new ArrayList<>();
        }
        pushPageList.add(model);
    }

    /**
     * parse白名单config list
     */
    public static void parsePushPageConfig() {
        String pageListStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_push_page", "");
        if (TextUtils.isEmpty(pageListStr)) {
            LogUtil.d("parsePushPageConfig", "pageListStr is null");
            return;
        } else {
            LogUtil.d("parsePushPageConfig", "pageListStr is: " + pageListStr);
        }

        // Same reset rule as the biz map: empty input keeps the old list, and anything else clears
        // it before parsing.
        if(null != pushPageList) pushPageList.clear();

        try {
            JSONArray jsonArray = new JSONArray(pageListStr);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                    if (jsonObject != null && jsonObject.has("category")) {
                        String category = jsonObject.optString("category");
                        //解析List
                        JSONArray bizArray = jsonObject.optJSONArray("pageList");
                        if (bizArray != null && bizArray.length() > 0) {
                            for (int i = 0; i < bizArray.length(); i++) {
                                JSONObject bizOb = bizArray.optJSONObject(i);
                                // Either key is enough; the missing one is read as an empty string
                                // by optString.
                                if (bizOb != null && (bizOb.has("pagecode") || bizOb.has("pageid"))) {
                                    PushPageModel model = new PushPageModel();
                                    model.category = category;
                                    model.pageCode = bizOb.optString("pagecode");
                                    model.pageID = bizOb.optString("pageid");
                                    addPushPageModel(model);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("parsePushPageConfig", "pushPageList size is " + ((pushPageList == null) ? 0 : pushPageList.size()));
    }



    /*
        设置noPush标识的逻辑
             bizType不在全局config map时
             当前页面不在白名单config list中
    */
    private static final List<String> hotelBizType = Arrays.asList(
            "1003"
    );
    /**
     * Together with the hotel list above and the vacation list below, these fixed lists give their
     * bizTypes a category without consulting pushBizMap. The page list still decides the result
     * for them.
     */
    private static final List<String> bnbBizType = Arrays.asList(
            "5"
    );
    private static final List<String> vacationBizType = Arrays.asList(
            "2", "3", "4",
            "100", "101", "102", "103", "104", "105", "107", "109",
            "1100", "1102", "1105", "1107", "1108", "1109", "1111", "1112"
    );

    /**
     * @return true(不推送), false(要推送)
     */
    public static boolean isNoPush(String bizType) {
        // Returns true to suppress and false to show. The checks run in order and the first one
        // that decides wins. Not being the main app, an empty bizType or no current page all
        // suppress. The two home pages always show.
        LogUtil.d("isNoPush", "bizType = " + bizType);
        boolean noPush = true;

        if (!IMSDKConfig.isMainApp()) {
            return noPush;
        }

        if (TextUtils.isEmpty(bizType)) {
            LogUtil.d("isNoPush", "noPush = " + noPush + " & bizType is null");
            return noPush;
        }
        // The current page name is read from the analytics agent's page map under the key "page".
        Map<String, String> ubtMap = UBTMobileAgent.getInstance().getCurrentPage();
        if (null == ubtMap || !ubtMap.containsKey("page")) {
            LogUtil.d("isNoPush", "noPush = " + noPush + " & UbtMap is null");
            return noPush;
        }
        String currentPage = ubtMap.get("page");
        LogUtil.d("isNoPush", "currentPage = " + currentPage);

        //当前页面是否首页
        if("home".equals(currentPage)||"myctrip_home".equals(currentPage)){
            return false;
        }

        //获取当前的category
        String currentCategory = "";

        //添加针对潜在获客bizType的处理
        if(hotelBizType.contains(bizType)){ //1003 酒店直接在这里固定处理
            currentCategory = "im_inner_push_hotel";
        }else if(vacationBizType.contains(bizType)){
            currentCategory = "im_inner_push_vacation";
        }else if(bnbBizType.contains(bizType)){
            currentCategory = "im_inner_push_bnb";
        }

        // A non-empty category here means bizType matched a fixed list. The else branch instead
        // needs a pushBizMap entry with a category plus a non-empty page list; otherwise it
        // suppresses.
        if (!TextUtils.isEmpty(currentCategory)) {
            LogUtil.d("isNoPush", "current category is " + currentCategory);
        } else {
            //非潜在获客的场景
            //判断bizType是否在全局config map中，是否有category
            if (pushBizMap == null || !pushBizMap.containsKey(bizType)) {
                LogUtil.d("isNoPush", "current BizType not in pushBizMap");
                return noPush;
            }
            PushBizTypeModel model = pushBizMap.get(bizType);
            if (model == null || TextUtils.isEmpty(model.category)) {
                LogUtil.d("isNoPush", "current BizModel or category is null");
                return noPush;
            }

            //判断白名单list是否存在记录
            if (pushPageList == null || pushPageList.size() <= 0) {
                LogUtil.d("isNoPush", "current PushPageList null");
                return noPush;
            }
            currentCategory = model.category;
            LogUtil.d("isNoPush", "current category is " + currentCategory);
        }
        //遍历config并判断当前页面是否在白名单
        if (pushPageList != null) {
            for (PushPageModel pageModel : pushPageList) {
                if (pageModel == null || TextUtils.isEmpty(pageModel.category)) {
                    continue;
                }
                // A page entry matches when its category equals the current one and the current
                // page equals its pageCode or its pageID. For example, bizType "3" is in the
                // vacation list, so on page P the entry {category im_inner_push_vacation, pageID
                // P} returns false.
                if (TextUtils.equals(currentCategory, pageModel.category) &&
                        (TextUtils.equals(currentPage, pageModel.pageCode) ||
                                TextUtils.equals(currentPage, pageModel.pageID))) { //pageCode或pageID命中一个即可
                    //判断为需要推送，只需要这里有一个满足条件就直接返回
                    noPush = false;
                    LogUtil.d("isNoPush", "Got and Push, category is " + currentCategory);
                    return noPush;
                }
            }
        }

        // Reaching here means nothing matched, including a fixed-list category with no page list
        // loaded, so the push is suppressed.
        LogUtil.d("isNoPush", "finally return " + noPush);
        return noPush;
    }

}
