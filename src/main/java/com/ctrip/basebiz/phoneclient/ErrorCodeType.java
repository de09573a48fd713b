/*
 * Mirrors the native error-code constants as a Java enum, each constant taking its integer from a
 * JNI getter when the enum class initializes. swigValue returns that integer for passing to native
 * setters, and swigToEnum turns an integer returned by native code back into a constant. The
 * nested counter lets a constant declared without a value, here SUCCESS, take the number after the
 * previous constant's value.
 */
package com.ctrip.basebiz.phoneclient;

public enum ErrorCodeType {
  RSN_EXIST_STATION_LOGIN(PhoneClientJNI.RSN_EXIST_STATION_LOGIN_get()),
  RSN_EXIST_AGENT_LOGIN(PhoneClientJNI.RSN_EXIST_AGENT_LOGIN_get()),
  RSN_INVALID_STATION_NO(PhoneClientJNI.RSN_INVALID_STATION_NO_get()),
  RSN_INVALID_AGENT_NO(PhoneClientJNI.RSN_INVALID_AGENT_NO_get()),
  RSN_INVALID_STATION_STATE(PhoneClientJNI.RSN_INVALID_STATION_STATE_get()),
  RSN_UNKNOWED_LOGIN_ERR(PhoneClientJNI.RSN_UNKNOWED_LOGIN_ERR_get()),
  RSN_WRONG_AGENT_PASSWORD(PhoneClientJNI.RSN_WRONG_AGENT_PASSWORD_get()),
  RSN_MONITOR_DEVICE_ERROR(PhoneClientJNI.RSN_MONITOR_DEVICE_ERROR_get()),
  RSN_INVALID_CALL_ID(PhoneClientJNI.RSN_INVALID_CALL_ID_get()),
  RSN_INVALID_CONNECTION(PhoneClientJNI.RSN_INVALID_CONNECTION_get()),
  RSN_DEVICE_NO_READY(PhoneClientJNI.RSN_DEVICE_NO_READY_get()),
  RSN_FUNCTION_TIMEOUT(PhoneClientJNI.RSN_FUNCTION_TIMEOUT_get()),
  RSN_CALL_STATE_ERROR(PhoneClientJNI.RSN_CALL_STATE_ERROR_get()),
  RSN_SEND_EVENT_ERROR(PhoneClientJNI.RSN_SEND_EVENT_ERROR_get()),
  RSN_MAX_DEVICEID_LENGTH(PhoneClientJNI.RSN_MAX_DEVICEID_LENGTH_get()),
  RSN_ERROR_FUNCTION_CODE(PhoneClientJNI.RSN_ERROR_FUNCTION_CODE_get()),
  RSN_FUNCTION_RESPOND_TIMEOUT(PhoneClientJNI.RSN_FUNCTION_RESPOND_TIMEOUT_get()),
  RSN_NO_DEFINE_FUNCTIONSTEP(PhoneClientJNI.RSN_NO_DEFINE_FUNCTIONSTEP_get()),
  DESTROYING_CLIENT(PhoneClientJNI.DESTROYING_CLIENT_get()),
  RSN_DBSERVER_ERROR(PhoneClientJNI.RSN_DBSERVER_ERROR_get()),
  RSN_LINK_NOT_UP(PhoneClientJNI.RSN_LINK_NOT_UP_get()),
  RSN_EXCEPTION_EXIT(PhoneClientJNI.RSN_EXCEPTION_EXIT_get()),
  RSN_IS_SENDING(PhoneClientJNI.RSN_IS_SENDING_get()),
  RSN_ISNOT_RESPOND(PhoneClientJNI.RSN_ISNOT_RESPOND_get()),
  SWITCHING_NETWORK(PhoneClientJNI.SWITCHING_NETWORK_get()),
  NULL_PARAM(PhoneClientJNI.NULL_PARAM_get()),
  CALL_EXISTS(PhoneClientJNI.CALL_EXISTS_get()),
  RSN_NOT_FOUND(PhoneClientJNI.RSN_NOT_FOUND_get()),
  RSN_BUSY_HERE(PhoneClientJNI.RSN_BUSY_HERE_get()),
  RSN_SC_DECLINE(PhoneClientJNI.RSN_SC_DECLINE_get()),
  RSN_SUCCESS_ALERTING(PhoneClientJNI.RSN_SUCCESS_ALERTING_get()),
  RSN_SUCCESS_CONNECTED(PhoneClientJNI.RSN_SUCCESS_CONNECTED_get()),
  REGISTER_FAILED(PhoneClientJNI.REGISTER_FAILED_get()),
  ILLEGAL_OPERATION(PhoneClientJNI.ILLEGAL_OPERATION_get()),
  AUDIO_INIT_FAILED(PhoneClientJNI.AUDIO_INIT_FAILED_get()),
  SERVICE_UNAVAILABLE(PhoneClientJNI.SERVICE_UNAVAILABLE_get()),
  /**
   * SUCCESS uses the no-argument constructor, so its value is SERVICE_UNAVAILABLE's native value
   * plus one; if that were 35, SUCCESS would be 36.
   */
  SUCCESS;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries a fast path first: when the value is a valid index and the constant at that position
   * carries the same value, as with value 3 and constants numbered densely from 0, it returns
   * without scanning. Otherwise it scans every constant and throws IllegalArgumentException if
   * none matches.
   */
  public static ErrorCodeType swigToEnum(int swigValue) {
    ErrorCodeType[] swigValues = ErrorCodeType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ErrorCodeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ErrorCodeType.class + " with value " + swigValue);
  }

  private ErrorCodeType() {
    // Takes the counter's current value and advances it, so the result is one more than the value
    // of the constant declared just before.
    this.swigValue = SwigNext.next++;
  }

  /**
   * Setting next after each explicit value lets a following valueless constant continue the
   * sequence from it.
   */
  private ErrorCodeType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private ErrorCodeType(ErrorCodeType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * An enum constructor may not read the enum's own static fields, so the counter lives in this
   * nested class instead.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
