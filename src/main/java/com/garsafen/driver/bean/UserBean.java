/*
 * Carries the parsed login reply. The outer status and desc decide the outcome, and the nested
 * User holds the driver's account, messaging and profile data. Only getters exist, so the fields
 * can be filled only by reflection. Keys missing from the reply leave them null, and isGroupLeade
 * 0.
 */
package com.garsafen.driver.bean;

/**
 * driver_login reply: status ("0" = logged in), desc (the refusal shown to the driver) and the
 * driver's data.
 */
public class UserBean {
	/**
	 * Held as text, so the check against "0" is a string comparison; an absent key leaves it null.
	 */
	private String status;
	private String desc;
	private User user;

	public String getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	public User getUser() {
		return user;
	}

	public static class User {
		private String driverId;
		private String sipId;
		private String easymobPwd;
		private String userAccount;
		private String urlPrefix;
		private String photoBigUrl;
		private String photoUrl;
		private String nameAll;
		private String nickname;
		private String language;
		private String isChehang;
		/**
		 * The only primitive field of User: unlike the String fields it never reads as null, and
		 * an absent key gives 0.
		 */
		private int isGroupLeade;
		private String mobile;
		private String email;
		private String countryName;
		private String cityName;

		public String getDriverId() {
			return driverId;
		}

		public String getSipId() {
			return sipId;
		}

		public String getEasymobPwd() {
			return easymobPwd;
		}

		public String getUserAccount() {
			return userAccount;
		}

		public String getUrlPrefix() {
			return urlPrefix;
		}

		public String getPhotoBigUrl() {
			return photoBigUrl;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public String getNameAll() {
			return nameAll;
		}

		public String getNickname() {
			return nickname;
		}

		public String getLanguage() {
			return language;
		}

		public String getIsChehang() {
			return isChehang;
		}

		public int getIsGroupLeade() {
			return isGroupLeade;
		}

		public String getMobile() {
			return mobile;
		}

		public String getEmail() {
			return email;
		}

		public String getCountryName() {
			return countryName;
		}

		public String getCityName() {
			return cityName;
		}
	}
}
