/*
 * Holds only a status and a user message, read through two getters.
 */
package com.garsafen.driver.bean;

/** driver_forgetpwd reply. */
public class ForgetPwdBean {
	private int status;
	private String userMsg;

	public int getStatus() {
		return status;
	}

	public String getUserMsg() {
		return userMsg;
	}
}
