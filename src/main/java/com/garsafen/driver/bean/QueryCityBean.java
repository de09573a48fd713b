/*
 * Holds the reply status, error code and message and a list of cities, each a city code and a
 * name.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of common_querycity: the cities of a province.
 */
public class QueryCityBean {
    private int status;
    private String errorcode;
    private String userMsg;
    /**
     * Returned by reference, and null rather than empty when never assigned, so check for null
     * before iterating.
     */
    private List<TrCityListBean> trCityList;

    public int getStatus() {
        return status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<TrCityListBean> getTrCityList() {
        return trCityList;
    }

    /**
     * Static nested, so city entries can be created and kept without an outer QueryCityBean.
     */
    public static class TrCityListBean {
        private String cityCode;
        private String nameChn;

        public String getCityCode() {
            return cityCode;
        }

        public String getNameChn() {
            return nameChn;
        }
    }
}
