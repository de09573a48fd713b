package com.ctrip.basebiz.phoneclient;

/**
 * Gives the mute state as an integer code for native calls: NOT_MUTE is 0 and MUTE is 1, assigned
 * by the shared counter. swigToEnum maps a code back.
 */
public enum MuteType {
  NOT_MUTE,
  MUTE;

  public final int swigValue() {
    return swigValue;
  }

  public static MuteType swigToEnum(int swigValue) {
    MuteType[] swigValues = MuteType.class.getEnumConstants();
    // Codes 0 and 1 resolve by index. Any other value fails the loop as well and ends in
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MuteType.class + " with value " + swigValue);
  }

  MuteType() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit code resets the counter to the next value, so constants declared after it follow
   * on from that code.
   */
  MuteType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  MuteType(MuteType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors cannot touch the enum's own static fields, so the counter lives here.
  private static class SwigNext {
    private static int next = 0;
  }
}
