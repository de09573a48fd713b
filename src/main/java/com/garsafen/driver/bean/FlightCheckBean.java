/*
 * Holds an acknowledgement inside responseStatus and a list of flights, each with a status, real
 * arrival and departure times and an arrival port. Every nested type is Serializable, so the whole
 * reply serializes together.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the flight check (queryflightbyfltno): the flights of a number; status 1-5.
 */
public class FlightCheckBean implements Serializable {
    /**
     * Null when unset, so reading getAck needs a null check on this object first.
     */
    private ResponseStatusBean responseStatus;
    private List<FltsBean> flts;

    public ResponseStatusBean getResponseStatus() {
        return responseStatus;
    }

    public List<FltsBean> getFlts() {
        return flts;
    }

    public static class ResponseStatusBean implements Serializable {
        private String ack;

        public String getAck() {
            return ack;
        }
    }

    public static class FltsBean implements Serializable {
        private ArrPortBean arrPort;
        private int status;
        /**
         * Both real times are kept as strings; nothing here parses them or checks their format.
         */
        private String arrRealDt;
        private String dptRealDt;

        public ArrPortBean getArrPort() {
            return arrPort;
        }

        public int getStatus() {
            return status;
        }

        public String getArrRealDt() {
            return arrRealDt;
        }

        public String getDptRealDt() {
            return dptRealDt;
        }

        public static class ArrPortBean implements Serializable {
            private String cd;

            public String getCd() {
                return cd;
            }
        }
    }
}
