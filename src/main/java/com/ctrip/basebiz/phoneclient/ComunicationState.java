/*
 * Connection states exchanged with native code as ints, numbered REINIT 0 through UNKNOWN 3 by the
 * counter in SwigNext.
 */
package com.ctrip.basebiz.phoneclient;

public enum ComunicationState {
  REINIT,
  CONNECTTED,
  DISCONNECTTED,
  UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  public static ComunicationState swigToEnum(int swigValue) {
    ComunicationState[] swigValues = ComunicationState.class.getEnumConstants();
    // The range check runs first so a value like -1 or 4 never indexes the array; such a value
    // then fails the scan and throws, while 2 returns DISCONNECTTED directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ComunicationState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ComunicationState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ComunicationState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ComunicationState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ComunicationState(ComunicationState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
