/*
 * Maps each hang-up reason to an integer code exchanged with the native phone client. Every
 * constant uses the no-argument constructor, so codes count up from 0: REJECT is 0, CANCEL is 3
 * and OTHER is 7. swigToEnum converts a code back into a constant.
 */
package com.ctrip.basebiz.phoneclient;

public enum HangupStatus {
  REJECT,
  BUSY,
  NOANSWER,
  CANCEL,
  NORMAL,
  REQUEST_TIMEOUT,
  NOT_FOUND,
  OTHER;

  public final int swigValue() {
    return swigValue;
  }

  public static HangupStatus swigToEnum(int swigValue) {
    HangupStatus[] swigValues = HangupStatus.class.getEnumConstants();
    // Because the codes run from 0, a code is also its own array index, so swigToEnum(3) returns
    // CANCEL without a scan. The loop only matters if the numbering has gaps, and a code with no
    // match, such as 8, reaches the throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + HangupStatus.class + " with value " + swigValue);
  }

  HangupStatus() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit code resets the shared counter to one past it, so a following no-argument constant
   * continues the run; for example, 5 here makes the next constant 6.
   */
  HangupStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  HangupStatus(HangupStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors cannot touch the enum's own static fields, so the counter lives here.
  private static class SwigNext {
    private static int next = 0;
  }
}
