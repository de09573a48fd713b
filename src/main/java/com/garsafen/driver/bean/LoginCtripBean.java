/*
 * Holds a message code, a uid and auth pair, an expiry string and a nested response status
 * carrying a timestamp, all read-only through getters.
 */
package com.garsafen.driver.bean;

/**
 * Reply of the Ctrip LogIn call: the IM uid and auth, valid until deadLine.
 */
public class LoginCtripBean {
    private String msgCode;
    private String uid;
    private String auth;
    /**
     * Stored as text; comparing it with the current time needs parsing elsewhere, since nothing
     * here does that.
     */
    private String deadLine;
    private ResponseStatusBean responseStatus;

    public String getMsgCode() {
        return msgCode;
    }

    public String getUid() {
        return uid;
    }

    public String getAuth() {
        return auth;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public ResponseStatusBean getResponseStatus() {
        return responseStatus;
    }

    public static class ResponseStatusBean {
        private String timestamp;

        public String getTimestamp() {
            return timestamp;
        }
    }
}
