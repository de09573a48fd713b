/*
 * Enumerates the outcome codes that SDK operations report, mapping each integer code to a constant
 * and back; lookup never yields null.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientResultCode {
	SUCCESS(0),   //成功
	INVALID_CALLID(1),  //无效的CallID
	DEVICE_UNREADY(2),  //设备未准备
	FUNCTION_TIMEOUT(3),  //函数执行超时
	CALL_STATE_ERROR(4),  //电话状态错误
	EXCEPTION(5),  //抛出异常
	PARAM_ERROR(6),   //参数错误
	LINK_NOT_UP(7),   //网络连接异常
	ILLEGAL_OPERATION(8),   //非法操作
	AUDIO_INIT_FAILED(9),   //音频初始化错误
	SERVICE_UNAVAILABLE(10),   //服务不可用
	IP_SERVICE_TIMEOUT(11),     //IP服务超时
	OTHER_FAILED(12);  //未知类型错误

	/**
	 * Package-visible code read by getValue; it equals the number that fromValue maps to the same
	 * constant.
	 */
	final int nativeInt;
	
	ClientResultCode(int ni) {
		nativeInt = ni;
	}

	/**
	 * Both 12 and any unlisted code, such as 13 or -1, return OTHER_FAILED, so after conversion an
	 * unknown code cannot be told apart from a real 12.
	 */
	static public ClientResultCode fromValue(int value) {
		switch(value) {
			case 0:
				return ClientResultCode.SUCCESS;
			case 1:
				return ClientResultCode.INVALID_CALLID;
			case 2:
				return ClientResultCode.DEVICE_UNREADY;
			case 3:
				return ClientResultCode.FUNCTION_TIMEOUT;
			case 4:
				return ClientResultCode.CALL_STATE_ERROR;
			case 5:
				return ClientResultCode.EXCEPTION;
			case 6:
				return ClientResultCode.PARAM_ERROR;
			case 7:
				return ClientResultCode.LINK_NOT_UP;
			case 8:
				return ClientResultCode.ILLEGAL_OPERATION;
			case 9:
				return ClientResultCode.AUDIO_INIT_FAILED;
			case 10:
				return ClientResultCode.SERVICE_UNAVAILABLE;
			case 11:
				return ClientResultCode.IP_SERVICE_TIMEOUT;
			case 12:
				return ClientResultCode.OTHER_FAILED;
			default:
				return ClientResultCode.OTHER_FAILED;
		}
	}

	public int getValue(){
		return nativeInt;
	}
}
