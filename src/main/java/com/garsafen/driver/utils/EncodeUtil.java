package com.garsafen.driver.utils;

import android.content.Context;

import com.garsafen.driver.jni.keyMethod;

import org.json.JSONObject;

/**
 * Builds the request envelope {"servicename": name, "data": ...} that NetUtil sends after
 * "requestJson=". data is the business JSON, 3DES-encrypted under keyMethod.onLinePrivateKey(),
 * Base64-encoded and URL-encoded twice (NetUtil.monitorData reverses exactly these steps).
 */
public class EncodeUtil {

	private static final String CHARSET = "UTF-8";
	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	/** The envelope text, or null when the JSON cannot be encrypted (e.g. no key). */
	public static String encodeBean(String serviceName, String json) {
		try {
			String data = AlgorithmUtils.base64Encode(
					AlgorithmUtils.des3Encrypt(json, keyMethod.onLinePrivateKey(), CHARSET));
			data = AlgorithmUtils.urlEncode(AlgorithmUtils.urlEncode(data, CHARSET), CHARSET);
			JSONObject envelope = new JSONObject();
			envelope.put("servicename", serviceName);
			envelope.put("data", data);
			return envelope.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
