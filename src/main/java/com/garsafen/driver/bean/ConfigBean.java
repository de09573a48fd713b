/*
 * Carries a list of key/value configuration entries, a driver id list, the nowBJ string and the
 * shared status, errorcode, desc and userMsg fields. Getters return the stored lists themselves,
 * so changes made through them show in this bean.
 */
package com.garsafen.driver.bean;

import java.util.List;

public class ConfigBean {

	private List<ConfigContent> sysConfigList;//系统配置列表
	private int status;
	private String nowBJ; //当前系统时间
	private String desc;//描述
	private String errorcode; //错误代码
	private String userMsg; //用户提示信息
	
	private List<String> driverIdList;
	
	
	public List<String> getDriverIdList() {
		return driverIdList;
	}
	public void setDriverIdList(List<String> driverIdList) {
		this.driverIdList = driverIdList;
	}
	public String getNowBJ() {
		return nowBJ;
	}
	public void setNowBJ(String nowBJ) {
		this.nowBJ = nowBJ;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	public String getUserMsg() {
		return userMsg;
	}
	public void setUserMsg(String userMsg) {
		this.userMsg = userMsg;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<ConfigContent> getSysConfigList() {
		return sysConfigList;
	}
	public void setSysConfigList(List<ConfigContent> sysConfigList) {
		this.sysConfigList = sysConfigList;
	}
	/**
	 * Declared as an inner (non-static) class, so creating a ConfigContent takes an enclosing
	 * ConfigBean instance, as in bean.new ConfigContent().
	 */
	public class ConfigContent{
		
		private String sysconfigId;//键
		private String configValue;//值
		
		/**
		 * The accessor pair is spelled getConfigValu/setConfigValu while the field is configValue,
		 * so the bean property name seen through the accessors is configValu.
		 */
		public String getConfigValu(){
			return configValue;
		}
		public void setConfigValu(String configValu){
			this.configValue=configValu;
		}
		public String getSysconfigId(){
			return sysconfigId;
		}
		public void setSysconfigId(String sysconfigId){
			this.sysconfigId=sysconfigId;
		}
	}
}
