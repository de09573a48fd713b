/*
 * Ringback occasions passed to PhoneSDK.setRingback as integer codes.
 */
package com.ctrip.basebiz.phoneclient;

public enum RingbackOccurType {
  RINGBACK_ALERTING,
  /**
   * Codes come from the constructor counter: RINGBACK_ALERTING is 0 and RINGBACK_OUTCALL is 1.
   */
  RINGBACK_OUTCALL;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, code 1 hits index 1, whose constant holds 1, so it returns directly. A code such
   * as 5 fails both the index check and the scan, and throws.
   */
  public static RingbackOccurType swigToEnum(int swigValue) {
    RingbackOccurType[] swigValues = RingbackOccurType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RingbackOccurType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RingbackOccurType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RingbackOccurType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RingbackOccurType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RingbackOccurType(RingbackOccurType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
