/*
 * Distinguishes input from output media with integer codes shared with native code. The constants
 * are numbered INPUT 0 and OUTPUT 1 by the shared counter, and swigToEnum converts a code back.
 */
package com.ctrip.basebiz.phoneclient;

public enum MediaType {
  INPUT,
  OUTPUT;

  public final int swigValue() {
    return swigValue;
  }

  public static MediaType swigToEnum(int swigValue) {
    MediaType[] swigValues = MediaType.class.getEnumConstants();
    // Index lookup handles 0 and 1 directly. A negative or larger code skips that lookup, finds no
    // match in the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaType.class + " with value " + swigValue);
  }

  MediaType() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit code moves the counter to the next value, so later constants without codes
   * continue after it.
   */
  MediaType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  MediaType(MediaType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors cannot touch the enum's own static fields, so the counter lives here.
  private static class SwigNext {
    private static int next = 0;
  }
}
