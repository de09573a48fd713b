/*
 * Holds a phone account's login name, password and optional display name. The display name is cut
 * to at most 20 characters and is never returned as null.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import android.text.TextUtils;

/**
 * 电话账号
 */

public class AccountInfo {

    private String accountName;
    private String password;
    private String displayName;

    /**
     * Leaves displayName null; getDisplayName still returns "".
     */
    public AccountInfo(String accountName, String password) {
        this.accountName = accountName;
        this.password = password;
    }

    public AccountInfo(String accountName, String password, String displayName) {
        this.accountName = accountName;
        this.password = password;
        if (TextUtils.isEmpty(displayName)) {
            this.displayName = "";
        } else {
            // A 25-character name keeps only its first 20 UTF-16 chars, so a surrogate pair at the
            // cut can be split.
            if (displayName.length() > 20) {
                this.displayName = displayName.substring(0, 20);
            } else {
                this.displayName = displayName;
            }
        }
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    public String getDisplayName() {
        if (TextUtils.isEmpty(displayName)) {
            return "";
        } else {
            return displayName;
        }
    }
}
