/*
 * Call states exchanged with native code as ints, numbered 0 to 7 in declaration order by the
 * no-argument constructor; swigToEnum maps an int back.
 */
package com.ctrip.basebiz.phoneclient;

public enum CallState {
  NOSTATE,
  CALLING,
  INCOMING,
  EARLY,
  CONNECTING,
  CONFIRMED,
  HELD,
  CALL_DISCONNECTTED;

  public final int swigValue() {
    return swigValue;
  }

  public static CallState swigToEnum(int swigValue) {
    CallState[] swigValues = CallState.class.getEnumConstants();
    // Fast path: with this numbering a value is its own index, so 5 returns CONFIRMED directly;
    // other values fall to a scan, and 8 or -1 find no match and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CallState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CallState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CallState(CallState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
