/*
 * Holds one promotion entry from the mobile config and parses its business code list, which
 * CTShare.getPromoModel matches against its own business code.
 */
package ctrip.business.share;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class CTSharePromoModel {
    public String promoID;
    public String shareLayerImg;
    public String shareBoxImg;
    public String shareBoxNote;
    public List<String> bizCodeList;

    /**
     * Returns null for null or empty input; otherwise splits on commas without trimming and
     * returns a fixed-size list.
     */
    public List<String> getBizCodesList(String bizCodes) {
        if (!TextUtils.isEmpty(bizCodes)) {
            String[] bizCodeArr = bizCodes.split(",");
            if (bizCodeArr != null)
                return Arrays.asList(bizCodeArr);
        }
        return null;
    }
}
