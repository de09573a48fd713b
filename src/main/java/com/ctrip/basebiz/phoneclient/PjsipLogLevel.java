/*
 * Log levels, each carrying an integer code for the native side; swigToEnum maps a code back to a
 * constant.
 */
package com.ctrip.basebiz.phoneclient;

public enum PjsipLogLevel {
  NONE,
  FATAL,
  ERROR,
  WARN,
  INFO,
  DBG,
  /**
   * With no explicit values, each constant takes the next counter value: NONE is 0 and VERBOSE is
   * 6.
   */
  VERBOSE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Fast path: the code is used as an array index when the constant there carries that code.
   * Otherwise a linear scan runs, and an unknown code throws IllegalArgumentException.
   */
  public static PjsipLogLevel swigToEnum(int swigValue) {
    PjsipLogLevel[] swigValues = PjsipLogLevel.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PjsipLogLevel swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PjsipLogLevel.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PjsipLogLevel() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PjsipLogLevel(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PjsipLogLevel(PjsipLogLevel swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
