/*
 * Transport choices whose integer codes are read from the native library as the enum initializes.
 */
package com.ctrip.basebiz.phoneclient;

public enum SDKTransportConfig {
  /**
   * Each constant runs the int constructor, which also moves the counter to the value plus one.
   */
  UDP(PhoneClientJNI.UDP_get()),
  TCP(PhoneClientJNI.TCP_get()),
  BOTH(PhoneClientJNI.BOTH_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index fast path only hits when the native codes equal the constants' positions. Otherwise
   * the loop finds the match, or an IllegalArgumentException is thrown.
   */
  public static SDKTransportConfig swigToEnum(int swigValue) {
    SDKTransportConfig[] swigValues = SDKTransportConfig.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SDKTransportConfig swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SDKTransportConfig.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig(SDKTransportConfig swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
