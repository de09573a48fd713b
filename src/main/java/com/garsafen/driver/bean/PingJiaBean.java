/*
 * Holds an evaluation list response with status, error code and message strings and a list of
 * Evaluate records. Each record has detail text, an int score and a time string. Only accessors
 * exist, with no checks or computed values.
 */
package com.garsafen.driver.bean;

import java.util.List;

public class PingJiaBean {

    private int status;
    private String errorcode;
    private String desc;
    private String userMsg;
    /**
     * Null until set, so callers must null-check it before iterating.
     */
    private List<Evaluate> driverEvaluateVoList;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Evaluate> getDriverEvaluateVoList() {
        return driverEvaluateVoList;
    }

    public void setDriverEvaluateVoList(List<Evaluate> driverEvaluateVoList) {
        this.driverEvaluateVoList = driverEvaluateVoList;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to a PingJiaBean. Outside that
     * class it is created with outer.new Evaluate(), and a plain new Evaluate() in a static
     * context does not compile.
     */
    public class Evaluate {

        private String detail;
        /**
         * An int, so a missing score reads 0, the same as a real score of 0.
         */
        private int evalScore;
        private String evalTime;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getEvalScore() {
            return evalScore;
        }

        public void setEvalScore(int evalScore) {
            this.evalScore = evalScore;
        }

        public String getEvalTime() {
            return evalTime;
        }

        public void setEvalTime(String evalTime) {
            this.evalTime = evalTime;
        }
    }
}
