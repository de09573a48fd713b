/*
 * Adjusts a DistrictResult before relaying it to onGetDistrictResult on the held object's field d.
 * A null or RESULT_NOT_FOUND result that names a city, arriving while flag b is set, is stored in
 * c, and a is called with that city name instead of relaying the result.
 */
package com.baidu.platform.core.a;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;

/**
 * 行政区域结果回调类
 */
class e implements com.baidu.platform.base.d<DistrictResult> {

    final d districtSearch;

    e(d search) {
        this.districtSearch = search;
    }

    @Override
    public void a(DistrictResult districtResult) {
        if (districtResult == null
                || districtResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // b is cleared before the city name is checked, so a result without a usable city name
            // falls through and is relayed, and b is set back to true at the end.
            if (this.districtSearch.b) {
                this.districtSearch.b = false;

                // 得到真正城市名称
                String truecityname = districtResult != null ? districtResult.getCityName() : null;

                // 如果再次发起请求
                if (truecityname != null && !truecityname.equals("")) {
                    this.districtSearch.a(truecityname);
                    this.districtSearch.c = districtResult;
                    return;
                }
            }
        }

        // With b false and c set, as after the storing step, a NO_ERROR result overwrites its own
        // city code and center point with c's.
        if (!this.districtSearch.b
                && this.districtSearch.c != null
                && districtResult != null
                && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            districtResult.setCityCode(this.districtSearch.c.getCityCode());
            districtResult.setCenterPt(this.districtSearch.c.getCenterPt());
        }

        this.districtSearch.b = true;
        this.districtSearch.c = null;

        if (this.districtSearch.d != null)
            this.districtSearch.d.onGetDistrictResult(districtResult);
    }

}
