/*
 * Holds the reply status and message and a list of rows, one per driver, each with its own status
 * and a list of count and description pairs.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of car_queryDayCarDetail: each driver's orders of one day.
 */
public class QueryDayCarDetailBean {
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
        private String driverId;
        private String nameAll;
        /**
         * Separate from the outer reply's status though both share a name; each defaults to 0 when
         * unset.
         */
        private int status;
        private List<CountrowsBean> countrows;

        public String getDriverId() {
            return driverId;
        }

        public String getNameAll() {
            return nameAll;
        }

        public int getStatus() {
            return status;
        }

        public List<CountrowsBean> getCountrows() {
            return countrows;
        }

        /**
         * Serializable like RowsBean, so a row serializes together with its counts; count is an
         * int and reads 0 when missing.
         */
        public static class CountrowsBean implements Serializable {
            private int count;
            private String orderDesc;

            public int getCount() {
                return count;
            }

            public String getOrderDesc() {
                return orderDesc;
            }
        }
    }
}
