package com.garsafen.driver.bean;

/**
 * One entry of the call dialog: the name shown and the number (or SIP id) dialled.
 * flag 0 = phone call, 1 = VoIP call.
 */
public class PhoneBean {
    private String name;
    private String phone;
    private int flag;

    public PhoneBean(String name, String phone) {
        this(name, phone, 0);
    }

    public PhoneBean(String name, String phone, int flag) {
        this.name = name;
        this.phone = phone;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getFlag() {
        return flag;
    }
}
