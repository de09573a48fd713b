/*
 * Request binding a payout account. bindType picks the kind, accNo and accName name the account,
 * and bankId, provincecode, citycode and depositBank describe a bank. bindType and bankId are
 * ints, so when unset they stay 0, which for bindType is the bank-card value.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of third_bindThird; bindType 0 bank card, 1 third party, 2 PayPal.
 */
public class OptBind {
    private String sid;
    private int bindType;
    private int bankId;
    private String accNo;
    private String accName;
    private String provincecode;
    private String citycode;
    private String depositBank;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }
}
