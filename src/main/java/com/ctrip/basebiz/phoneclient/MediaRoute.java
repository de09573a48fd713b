/*
 * Names the audio output route with integer codes for the native client. The no-argument
 * constructor numbers the constants LOUDSPEAKER 0, EARPHONE 1 and BLUETOOTH 2, and swigToEnum maps
 * a code back to its constant.
 */
package com.ctrip.basebiz.phoneclient;

public enum MediaRoute {
  LOUDSPEAKER,
  EARPHONE,
  BLUETOOTH;

  public final int swigValue() {
    return swigValue;
  }

  public static MediaRoute swigToEnum(int swigValue) {
    MediaRoute[] swigValues = MediaRoute.class.getEnumConstants();
    // A code of 0 to 2 is its own index, so swigToEnum(2) returns BLUETOOTH directly. Any other
    // code fails both checks and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaRoute.class + " with value " + swigValue);
  }

  MediaRoute() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Sets the counter to one past the given code, so any later no-argument constant continues from
   * there.
   */
  MediaRoute(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  MediaRoute(MediaRoute swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors cannot touch the enum's own static fields, so the counter lives here.
  private static class SwigNext {
    private static int next = 0;
  }
}
