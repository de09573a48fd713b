/*
 * Lists message method kinds as integer codes for the native client. Names such as CANCLE and
 * REGITER are the constant names themselves. The counter numbers them INVITE 0 through
 * OTHER_METHOD 6.
 */
package com.ctrip.basebiz.phoneclient;

public enum MethodIdType {
  INVITE,
  CANCLE,
  ACK,
  BYE,
  REGITER,
  OPTIONS,
  OTHER_METHOD;

  public final int swigValue() {
    return swigValue;
  }

  public static MethodIdType swigToEnum(int swigValue) {
    MethodIdType[] swigValues = MethodIdType.class.getEnumConstants();
    // With codes equal to positions, swigToEnum(3) returns BYE via the index check. A code such as
    // 7 has no match and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MethodIdType.class + " with value " + swigValue);
  }

  MethodIdType() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Setting the counter to code plus one keeps later no-argument constants numbered after an
   * explicit code.
   */
  MethodIdType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  MethodIdType(MethodIdType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors cannot touch the enum's own static fields, so the counter lives here.
  private static class SwigNext {
    private static int next = 0;
  }
}
