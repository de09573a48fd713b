/*
 * Thin static wrappers. des3Encrypt and des3Decrypt build a fresh Cipher on each call from the key
 * string's bytes in the given charset. The Base64 and URL helpers delegate directly to
 * android.util.Base64 and java.net.
 */
package com.garsafen.driver.utils;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding, key = first 24 bytes of the key string), Base64 (no line breaks)
 * and URL coding used by the request envelope.
 */
public class AlgorithmUtils {

	private static final String DES3 = "DESede/ECB/PKCS5Padding";

	public static byte[] des3Encrypt(String data, String key, String charset) throws Exception {
		Cipher cipher = Cipher.getInstance(DES3);
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
				.generateSecret(new DESedeKeySpec(key.getBytes(charset))));
		return cipher.doFinal(data.getBytes(charset));
	}

	public static String des3Decrypt(byte[] data, String key, String charset) throws Exception {
		Cipher cipher = Cipher.getInstance(DES3);
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
				.generateSecret(new DESedeKeySpec(key.getBytes(charset))));
		// A wrong key or altered data normally fails the PKCS5 padding check and throws instead of
		// returning text.
		return new String(cipher.doFinal(data), charset);
	}

	public static String base64Encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] base64Decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}

	public static String urlEncode(String data, String charset) throws Exception {
		// URLEncoder turns a space into '+', so "a b" becomes "a+b", which urlDecode turns back
		// into a space.
		return URLEncoder.encode(data, charset);
	}

	public static String urlDecode(String data, String charset) throws Exception {
		return URLDecoder.decode(data, charset);
	}
}
