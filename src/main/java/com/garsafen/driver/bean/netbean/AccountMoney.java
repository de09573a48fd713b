package com.garsafen.driver.bean.netbean;

/**
 * Request of accountV3_accountMoney (sid only) and of the subordinate cash list/info (flag and period).
 */
public class AccountMoney {
    private String sid;
    private Integer flag;
    private String serverStartTime;
    private String serverEndTime;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public void setServerEndTime(String serverEndTime) {
        this.serverEndTime = serverEndTime;
    }
}
