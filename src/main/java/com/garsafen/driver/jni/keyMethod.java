package com.garsafen.driver.jni;

/*
 * 连接 jni 的桥梁，从 native 库 "key" 中读取各类密钥
 */
public class keyMethod {

	static {
		try {
			System.loadLibrary("key");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 线上私钥 3des加密用这个私钥
	 */
	public static native String onLinePrivateKey();

	/**
	 * 线上验证签名
	 */
	public static native String onLineMd5signkey();

	/**
	 * 测试私钥
	 */
	public static native String offLinePrivateKey();

	/**
	 * 测试验证签名
	 */
	public static native String offLineMd5signkey();

	/**
	 * 携程签名用的key
	 */
	public static native String CtripSignKey();

}
