package com.garsafen.driver.bean;

/** Image upload reply: the file's address is urlProfix + imagePath. */
public class UploadImageBean {
	private int status;
	private String urlProfix;
	private String imagePath;

	public int getStatus() {
		return status;
	}

	public String getUrlProfix() {
		return urlProfix;
	}

	public String getImagePath() {
		return imagePath;
	}
}
