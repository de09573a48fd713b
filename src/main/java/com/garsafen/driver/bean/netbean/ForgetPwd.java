/*
 * Request carrying the account name whose password was forgotten, plus sid.
 */
package com.garsafen.driver.bean.netbean;

/** driver_forgetpwd request. */
public class ForgetPwd {
    private String sid;
    private String userAccount;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
