package com.garsafen.driver.bean;

/** driver_querysound reply: orderPsound, the new-order sound setting. */
public class VoiceBean {
	private int status;
	private String errorcode;
	private int orderPsound;

	public int getStatus() {
		return status;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public int getOrderPsound() {
		return orderPsound;
	}
}
