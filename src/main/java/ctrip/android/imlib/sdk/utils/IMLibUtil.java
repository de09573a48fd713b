/*
 * Checks a service reply's status: a parse error, a missing ResponseStatus, or an Ack other than
 * Success in any letter case gives false.
 */
package ctrip.android.imlib.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class IMLibUtil {

    /** True when the SOA reply's ResponseStatus.Ack is "Success". */
    public static boolean isSoaAckSuccess(String response) {
        try {
            JSONObject status = JSON.parseObject(response).getJSONObject("ResponseStatus");
            return status != null && "Success".equalsIgnoreCase(status.getString("Ack"));
        } catch (Exception e) {
            return false;
        }
    }
}
