/*
 * Holds the reply status, error code and message and a list of provinces, each a province code and
 * a name.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of common_queryprovince: the provinces of a country.
 */
public class QueryPrivinceBean {
    private int status;
    private String errorcode;
    private String userMsg;
    /**
     * Returned by reference without copying, and null rather than empty when unset.
     */
    private List<ProvinceListBean> provinceList;

    public int getStatus() {
        return status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    /**
     * Static nested, so province entries can exist without an outer QueryPrivinceBean.
     */
    public static class ProvinceListBean {
        private String provinceCode;
        private String nameChn;

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getNameChn() {
            return nameChn;
        }
    }
}
