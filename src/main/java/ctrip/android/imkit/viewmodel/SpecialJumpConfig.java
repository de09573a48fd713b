/*
 * Maps a bizType to a root path for a special jump target, kept in a static map filled from a JSON
 * array in shared preferences. parseSpecialJump fills the map. checkJumpUrl then returns the path,
 * or an empty string for unknown types or before any parse.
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

public class SpecialJumpConfig {
    public static class SpecialJumpModel{
        public String buName;
        public int bizType;
        public String rootPath;
    }

    public static Map<String,SpecialJumpModel> specialJumpMap;


    /**
     * Rejects entries with an empty rootPath, so any lookup that finds an entry returns a
     * non-empty path. Keys are ""+bizType, and duplicates overwrite.
     */
    public static void addModel(SpecialJumpModel model){
        if(null==model || TextUtils.isEmpty(model.rootPath)) return;
        if(null == specialJumpMap)  specialJumpMap = new HashMap<>();
        specialJumpMap.put(""+model.bizType,model);
    }


    /**
     * Returns an empty string when the map is null or has no key for this bizType.
     */
    public static String checkJumpUrl(int bizType){
        LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType);
        String rootPath="";
        if(null==specialJumpMap){
            LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType + " & empty Map!");
        }else{
            if(specialJumpMap.containsKey(""+bizType)){
                SpecialJumpModel model = specialJumpMap.get(""+bizType);
                if(null!=model) rootPath = model.rootPath;
            }
            LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType + " & rootPath = " + rootPath);
        }

        return rootPath;
    }


    public static void parseSpecialJump(){
        String configStr = "";
        Object configObj =  SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "special_jump_config", "");
        if(null!= configObj) configStr = (String) configObj;
        if (TextUtils.isEmpty(configStr)) {
            return;
        } else {
            // An empty stored config returned early and kept the map. Otherwise the map is cleared
            // before parsing, so a malformed string leaves it empty.
            if(null != specialJumpMap) specialJumpMap.clear();

            try {
                JSONArray jsonArray = new JSONArray(configStr);
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (null != jsonObject && jsonObject.has("bizType") && jsonObject.has("rootPath")) {

                            SpecialJumpModel model = new SpecialJumpModel();
                            // buName is read from the "buType" JSON key. optInt turns a
                            // non-numeric bizType into 0, which is stored under the key "0".
                            model.buName = jsonObject.optString("buType");
                            model.bizType = jsonObject.optInt("bizType");
                            model.rootPath = jsonObject.optString("rootPath");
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
