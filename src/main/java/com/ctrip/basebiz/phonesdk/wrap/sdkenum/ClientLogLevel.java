/*
 * Defines log levels ordered by integer code, where a higher code admits more kinds of messages,
 * with two-way conversion between code and constant.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientLogLevel {
	FORBID(0),         //禁止使用日志
	FATAL(1),          //只输出fatal信息
	ERROR(2),          //输出fatal记录,error信息
	WARN(3),           //输出fatal,error,warn
	INFO(4),           //输出fatal,error,warn,info
	DEBUG(5);

	final int nativeInt;

	ClientLogLevel(int ni) {
		nativeInt = ni;
	}

	/**
	 * Unknown codes, such as 9 or -1, fall back to FORBID instead of null.
	 */
	static public ClientLogLevel fromValue(int value) {
		switch(value) {
			case 0:
				return ClientLogLevel.FORBID;
			case 1:
				return ClientLogLevel.FATAL;
			case 2:
				return ClientLogLevel.ERROR;
			case 3:
				return ClientLogLevel.WARN;
			case 4:
				return ClientLogLevel.INFO;
			case 5:
				return ClientLogLevel.DEBUG;
			default:
				return ClientLogLevel.FORBID;
		}
	}

	public int getValue(){
		return nativeInt;
	}
}
