/*
 * Holds a status, an error code and a list of key/address pairs; finding one address means
 * scanning the list for a matching urlKey.
 */
package com.garsafen.driver.bean;

import java.util.List;

/** common_queryStaticUrls reply: the static page address of each requested key. */
public class CommonQueryBean {
	private int status;
	private String errorcode;
	private List<StaticUrl> staticUrls;

	public int getStatus() {
		return status;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public List<StaticUrl> getStaticUrls() {
		return staticUrls;
	}

	/**
	 * Nothing keeps urlKey unique, so duplicate keys are both kept and a lookup gets whichever its
	 * search reaches first.
	 */
	public static class StaticUrl {
		private String urlKey;
		private String urlAddr;

		public String getUrlKey() {
			return urlKey;
		}

		public String getUrlAddr() {
			return urlAddr;
		}
	}
}
