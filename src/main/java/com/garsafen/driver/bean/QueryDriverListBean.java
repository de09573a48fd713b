/*
 * Holds the reply status and message and a list of rows, each a name, a latitude and longitude
 * pair and a position type.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of car_queryDriverList: the positions of the driver's drivers.
 */
public class QueryDriverListBean {
    private int status;
    private String userMsg;
    private List<RowsBean> rows;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        /**
         * Primitive doubles default to 0.0, so a row missing coordinates places the driver at 0,0
         * rather than reading as absent.
         */
        private double gpsLat;
        private double gpsLng;
        private String nameAll;
        /**
         * Plain int, 0 when unset; this class defines no meaning for its values.
         */
        private int posType;

        public double getGpsLat() {
            return gpsLat;
        }

        public double getGpsLng() {
            return gpsLng;
        }

        public String getNameAll() {
            return nameAll;
        }

        public int getPosType() {
            return posType;
        }
    }
}
