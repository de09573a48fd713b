package com.garsafen.driver.utils;

/**
 * Message codes and reply flags of the older request path (NetTask handlers).
 */
public class ToolsUtils {
    /** Handler what: a reply arrived, msg.obj holds the parsed bean. */
    public static final int INTERFACE_SUCCESS = 1000;
    /** Handler what: the request failed. */
    public static final int INTERFACE_FAIL = 1001;
    /** Handler what: no network. */
    public static final int INTERFACE_NOT_LAN = 1002;
    /** Handler what of the load-more order request. */
    public static final int REQ_SIGN_791 = 791;

    /** ret of a successful reply. */
    public static final String SUCCESS_FLAG = "0";
    /** ret telling that the session ended and the driver must log in again. */
    public static final String RETURN_POPUP_OPR_LOGIN = "00001";
    public static final String RET_20001 = "20001";
    public static final String RET_20002 = "20002";

    public static final String BIND_FAIL = "绑定失败";
}
