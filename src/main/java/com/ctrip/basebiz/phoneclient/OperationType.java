/*
 * Maps each telephony operation to an integer that the native library supplies when this enum
 * class is initialized, and converts such integers back into constants. swigValue() gives the
 * number to hand to native calls. swigToEnum turns a native number back into a constant, checking
 * the slot at that ordinal before falling back to a full scan.
 */
package com.ctrip.basebiz.phoneclient;

public enum OperationType {
  MAKE_CALL(PhoneClientJNI.MAKE_CALL_get()),
  ANSWER(PhoneClientJNI.ANSWER_get()),
  HOLD(PhoneClientJNI.HOLD_get()),
  RETRIEVE(PhoneClientJNI.RETRIEVE_get()),
  HANGUP(PhoneClientJNI.HANGUP_get()),
  TRANSFER(PhoneClientJNI.TRANSFER_get()),
  CONFERENCE(PhoneClientJNI.CONFERENCE_get()),
  GET_DUMP(PhoneClientJNI.GET_DUMP_get()),
  DELETE_CALLS(PhoneClientJNI.DELETE_CALLS_get()),
  UPDATE_CALL_MEDIAS(PhoneClientJNI.UPDATE_CALL_MEDIAS_get()),
  SET_VOLUME(PhoneClientJNI.SET_VOLUME_get()),
  REGISTER(PhoneClientJNI.REGISTER_get()),
  UPDATE_REGISTER(PhoneClientJNI.UPDATE_REGISTER_get()),
  IPCHANGE(PhoneClientJNI.IPCHANGE_get()),
  SET_MUTE(PhoneClientJNI.SET_MUTE_get()),
  SEND_INSTANT_MESSAGE(PhoneClientJNI.SEND_INSTANT_MESSAGE_get());

  public final int swigValue() {
    return swigValue;
  }

  public static OperationType swigToEnum(int swigValue) {
    OperationType[] swigValues = OperationType.class.getEnumConstants();
    // Fast path for when a constant's value equals its ordinal: for example, value 3 held by the
    // constant at index 3 is found with one array read.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Otherwise the constants are scanned in declaration order, so if two share a value the first
    // declared one wins; a value with no match throws.
    for (OperationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + OperationType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private OperationType() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Every constant above uses this form. It also sets the shared counter to value+1, so a later
   * no-argument constant would continue from there.
   */
  @SuppressWarnings("unused")
  private OperationType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private OperationType(OperationType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
