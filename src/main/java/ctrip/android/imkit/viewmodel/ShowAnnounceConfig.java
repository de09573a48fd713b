/*
 * Holds per-business-type announcement texts in a static map filled from a JSON array stored in
 * shared preferences. parseAnnouncement must run before checkAnnouncement can return anything but
 * an empty string. The parser adds entries through addModel, which filters out models without a
 * bizType.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAnnounceConfig {

    public static class AnnounceModel{
        public String bizType;
        public String announceContent;
    }

    /**
     * Created lazily by addModel, so it stays null until the first valid entry. It is keyed by
     * bizType, and a later duplicate replaces the earlier one.
     */
    public static Map<String,AnnounceModel> AnnouncementMap;


    public static void addModel(AnnounceModel model){
        if(null==model || TextUtils.isEmpty(model.bizType)) return;
        if(null == AnnouncementMap)  AnnouncementMap = new HashMap<>();
        AnnouncementMap.put(model.bizType,model);
    }


    /**
     * Returns the stored content, or an empty string when the map is null or has no entry. A null
     * bizType is looked up as the key "null".
     */
    public static String checkAnnouncement(String bizType){
        LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType);
        String announceContent="";
        if(null==AnnouncementMap){
            LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType + " & empty Map!");
        }else{
            if(AnnouncementMap.containsKey(""+bizType)){
                AnnounceModel model = AnnouncementMap.get(""+bizType);
                if(null!=model) announceContent = model.announceContent;
            }
            LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType + " & announceContent = " + announceContent);
        }

        return announceContent;
    }


    public static void parseAnnouncement(){
        String configStr = "";
        Object configObj =  SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "chat_announce_config", "");
        if(null!= configObj) configStr = (String) configObj;
        // An empty or missing stored value returns early and leaves the current map untouched
        // rather than clearing it.
        if (TextUtils.isEmpty(configStr)) {
            return;
        } else {
            // The map is cleared before parsing, so a malformed string, which throws in the
            // JSONArray constructor, leaves the map empty.
            if(null != AnnouncementMap) AnnouncementMap.clear();

            try {
                JSONArray jsonArray = new JSONArray(configStr);
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Entries lacking either key are skipped.
                        if (null != jsonObject && jsonObject.has("biztype") && jsonObject.has("content")) {

                            AnnounceModel model = new AnnounceModel();
                            model.bizType = jsonObject.optString("biztype");
                            model.announceContent = jsonObject.optString("content");
                            addModel(model);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
