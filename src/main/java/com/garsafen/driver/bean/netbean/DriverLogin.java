/*
 * Holds login input: country dialling code, mobile number, account name, password, SMS code, login
 * mode and a select type, plus a sid. The setters store values as given. Nothing here checks which
 * fields are filled for a given loginMode.
 */
package com.garsafen.driver.bean.netbean;

public class DriverLogin {
        /**
         * countryTelCode	国家电话区号
         * mobile	用户手机号
         * useraccount	用户名
         * passwd	密码
         * vcode	短信验证码
         * loginMode	登录方式
         */

    private String countryTelCode;
            private String mobile;
            private String useraccount;
            private String passwd;
            private String vcode;
            /**
             * Login mode is a free string; this class accepts any value.
             */
            private String loginMode;
            /**
             * selecttype is not in the field list above; it has its own accessor pair further
             * down.
             */
            private String selecttype;


    /**
     * sid is separate from the credential fields and is set on its own.
     */
    private  String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

        public String getSelecttype() {
            return selecttype;
        }

        public void setSelecttype(String selecttype) {
            this.selecttype = selecttype;
        }

        public String getLoginMode() {
            return loginMode;
        }

        public void setLoginMode(String loginMode) {
            this.loginMode = loginMode;
        }

        public String getCountryTelCode() {
            return countryTelCode;
        }

        public void setCountryTelCode(String countryTelCode) {
            this.countryTelCode = countryTelCode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getVcode() {
            return vcode;
        }

        public void setVcode(String vcode) {
            this.vcode = vcode;
        }

        public String getUseraccount() {
            return useraccount;
        }

        public void setUseraccount(String useraccount) {
            this.useraccount = useraccount;
        }

        public String getPasswd() {
            return passwd;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

}
