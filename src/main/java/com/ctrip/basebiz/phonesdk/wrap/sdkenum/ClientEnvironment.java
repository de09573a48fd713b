/*
 * Names the two runtime environments, each with an integer code, and turns a code back into its
 * constant.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientEnvironment {


    RELEASE(0),                 //生产环境

    DEBUG(1);                   //调试环境


    private int type;

    ClientEnvironment(int type) {
        this.type = type;
    }

    public int toInt() {
        return type;
    }

    /**
     * Any code with no match, such as 2, falls back to RELEASE rather than null.
     */
    public static ClientEnvironment fromInt(int state) {
        for (ClientEnvironment clientEnvironment : values()) {
            if (clientEnvironment.toInt() == state) {
                return clientEnvironment;
            } else {
                continue;
            }
        }
        return RELEASE;
    }

}
