/*
 * Holds the parsed reply of an account-movement query: a status, a user message and a list of
 * TraceBean rows. Each row carries an id, an amount, an increase/decrease flag, a description, a
 * local creation time and a remark string. The classes expose only getters, so their private
 * fields can be set only by reflection. Keys absent from the reply leave the ints at 0 and the
 * references null.
 */
package com.garsafen.driver.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of account_tracelist: account movements; remark holds a RemarkBean as JSON text.
 */
public class TraceListBean {
    private int status;
    private String userMsg;
    private List<TraceBean> tracelist;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<TraceBean> getTracelist() {
        return tracelist;
    }

    public static class TraceBean {
        private String driverAccountTraceId;
        /**
         * BigDecimal keeps the amount exact, with no binary rounding; it is null when the reply
         * has no amount.
         */
        private BigDecimal amount;
        private int incdec;
        private String tDesc;
        private String createDatetimeLocal;
        private String remark;

        public String getDriverAccountTraceId() {
            return driverAccountTraceId;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public int getIncdec() {
            return incdec;
        }

        public String getTDesc() {
            return tDesc;
        }

        public String getCreateDatetimeLocal() {
            return createDatetimeLocal;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class RemarkBean {
        private String title;
        private List<MaplistBean> maplist;

        public String getTitle() {
            return title;
        }

        public List<MaplistBean> getMaplist() {
            return maplist;
        }

        public static class MaplistBean {
            private String field2;

            public String getField2() {
                return field2;
            }
        }
    }
}
