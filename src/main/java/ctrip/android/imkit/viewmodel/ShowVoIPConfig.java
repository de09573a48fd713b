/*
 * Keeps a per-bizType flag for whether VoIP calling is offered, in a static map filled from a JSON
 * array in shared preferences. parseVoIPConfig must run first. Until then, and for unknown types,
 * checkVoIPConfig answers false.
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

public class ShowVoIPConfig {

    public static class ShowVoIPModel{
        public String buType;
        public int bizType;
        public boolean showVoIP;
    }

    public static Map<String,ShowVoIPModel> showVoIPMap;
    /**
     * Keys by the int bizType turned into a string, so a later entry with the same bizType
     * replaces the earlier one. The map is created on the first add.
     */
    public static void addModel(ShowVoIPModel model){
        if(null==model) return;
        if(null == showVoIPMap)  showVoIPMap = new HashMap<>();
        showVoIPMap.put(""+model.bizType,model);
    }

    /**
     * Looks up ""+bizType, the same key form addModel writes. A missing map or entry gives false.
     */
    public static boolean checkVoIPConfig(int bizType, String buType){
        LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType);
        boolean showVoIP = false;
        if(null==showVoIPMap){
            LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType + " & empty Map!");
        }else{
            if(showVoIPMap.containsKey(""+bizType)){
                ShowVoIPModel model = showVoIPMap.get(""+bizType);
                if(null!=model) showVoIP = model.showVoIP;
            }
            LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType + " & showVoIP = " + showVoIP);
        }

        return showVoIP;
    }

    public static void parseVoIPConfig(){
        String configStr = "";
        Object configObj =  SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "show_voip_config", "");
        if(null!= configObj) configStr = (String) configObj;
        if (TextUtils.isEmpty(configStr)) {
            return;
        } else {
            // An empty stored config returned early and kept the current map. Otherwise the map is
            // cleared first, so a malformed string leaves it empty.
            if(null != showVoIPMap) showVoIPMap.clear();

            try {
                JSONArray jsonArray = new JSONArray(configStr);
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Both keys must exist. optInt gives 0 for a non-numeric bizType, and
                        // optBoolean gives false for a non-boolean flag. For example,
                        // {"bizType":1003,"showVoIP":true} is stored under "1003".
                        if (null != jsonObject && jsonObject.has("bizType") && jsonObject.has("showVoIP")) {

                            ShowVoIPModel model = new ShowVoIPModel();
                            model.buType = jsonObject.optString("buType");
                            model.bizType = jsonObject.optInt("bizType");
                            model.showVoIP = jsonObject.optBoolean("showVoIP");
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
