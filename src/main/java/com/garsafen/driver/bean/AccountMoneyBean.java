/*
 * Holds an account snapshot: two double money amounts, two int counts, and the status, errorcode,
 * desc and userMsg fields that several beans here repeat. Each value is reached only through its
 * getter and setter.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;

public class AccountMoneyBean implements Serializable{
	/**
	 * Stored as a double, so a decimal amount such as 0.1 is kept as the nearest binary value
	 * rather than exactly; the same holds for freeMoney.
	 */
	private double unFreeMoney;
	private double freeMoney;
	private int drawFreeCount;
	private int cardCount; //账户绑定银行卡数量
	private int status;
	private String errorcode;
	private String desc;
	private String userMsg;
	public double getUnFreeMoney() {
		return unFreeMoney;
	}
	public void setUnFreeMoney(double unFreeMoney) {
		this.unFreeMoney = unFreeMoney;
	}
	public double getFreeMoney() {
		return freeMoney;
	}
	public void setFreeMoney(double freeMoney) {
		this.freeMoney = freeMoney;
	}
	public int getDrawFreeCount() {
		return drawFreeCount;
	}
	public void setDrawFreeCount(int drawFreeCount) {
		this.drawFreeCount = drawFreeCount;
	}
	public int getCardCount() {
		return cardCount;
	}
	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getUserMsg() {
		return userMsg;
	}
	public void setUserMsg(String userMsg) {
		this.userMsg = userMsg;
	}
	
	
	
}
