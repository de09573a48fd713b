/*
 * Request body for order-information lookups, either by ctripOrderId or by groupJid, with
 * timeStamp and sign, plus a nested AuthBean head carrying an auth value. The sign is derived from
 * the id and timeStamp, so both should be set to their final values before sign is computed and
 * set.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Body of the Ctrip QueryOrderInfo(ByGroupId) calls; sign = MD5(id + timeStamp + key).
 */
public class ChatOrderInfo {
    private String ctripOrderId;
    private String groupJid;
    private String timeStamp;
    private String sign;
    private AuthBean head;

    public void setCtripOrderId(String ctripOrderId) {
        this.ctripOrderId = ctripOrderId;
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setHead(AuthBean head) {
        this.head = head;
    }

    public static class AuthBean {
        private String auth;

        public void setAuth(String auth) {
            this.auth = auth;
        }
    }
}
