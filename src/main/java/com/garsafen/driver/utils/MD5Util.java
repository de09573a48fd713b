package com.garsafen.driver.utils;

import java.security.MessageDigest;

public class MD5Util {

	/** MD5 of the UTF-8 bytes as 32 lower-case hex digits; null input gives null. */
	public static String strToMd5(String str) {
		if (str == null) {
			return null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
