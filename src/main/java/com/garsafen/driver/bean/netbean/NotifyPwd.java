package com.garsafen.driver.bean.netbean;

/** driver_updatePwdNoAuthCode request: MD5 of the new and of the old password. */
public class NotifyPwd {
    private String sid;
    private String passwd;
    private String oldPws;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setOldPws(String oldPws) {
        this.oldPws = oldPws;
    }
}
