/*
 * Maps enum values and raw integer codes to their native text names through static JNI calls, so
 * no instance is needed to use any lookup. Enum-typed parameters are converted with swigValue()
 * first, while the AudioMediaConfType, InvCallState, StatusCode and MethodIdType lookups take
 * plain ints and pass them straight through. Destroy is a separate static native call; the
 * instance handle is managed like the other wrappers, owned when made by the public constructor
 * and freed once by delete.
 */
package com.ctrip.basebiz.phoneclient;

public class EnumToString {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected EnumToString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EnumToString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_EnumToString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EnumToString() {
    this(PhoneClientJNI.new_EnumToString(), true);
  }

  public static String GetStringPjsipLogLevel(PjsipLogLevel index) {
    // A null argument throws NullPointerException from swigValue() before the native lookup runs;
    // the same holds for every enum-typed lookup below.
    return PhoneClientJNI.EnumToString_GetStringPjsipLogLevel(index.swigValue());
  }

  /**
   * The int is passed through unchanged, with no range check on the Java side.
   */
  public static String GetStringAudioMediaConfType(int index) {
    return PhoneClientJNI.EnumToString_GetStringAudioMediaConfType(index);
  }

  public static String GetStringCallState(CallState index) {
    return PhoneClientJNI.EnumToString_GetStringCallState(index.swigValue());
  }

  public static String GetStringComunicationState(ComunicationState index) {
    return PhoneClientJNI.EnumToString_GetStringComunicationState(index.swigValue());
  }

  public static String GetStringErrorCodeType(ErrorCodeType index) {
    return PhoneClientJNI.EnumToString_GetStringErrorCodeType(index.swigValue());
  }

  public static String GetStringEventIdType(EventIdType index) {
    return PhoneClientJNI.EnumToString_GetStringEventIdType(index.swigValue());
  }

  public static String GetStringHangupStatus(HangupStatus index) {
    return PhoneClientJNI.EnumToString_GetStringHangupStatus(index.swigValue());
  }

  public static String GetStringMediaRoute(MediaRoute index) {
    return PhoneClientJNI.EnumToString_GetStringMediaRoute(index.swigValue());
  }

  public static String GetStringMediaType(MediaType index) {
    return PhoneClientJNI.EnumToString_GetStringMediaType(index.swigValue());
  }

  public static String GetStringMuteType(MuteType index) {
    return PhoneClientJNI.EnumToString_GetStringMuteType(index.swigValue());
  }

  public static String GetStringRingbackOccurType(RingbackOccurType index) {
    return PhoneClientJNI.EnumToString_GetStringRingbackOccurType(index.swigValue());
  }

  public static String GetStringInvCallState(int index) {
    return PhoneClientJNI.EnumToString_GetStringInvCallState(index);
  }

  public static String GetStringStatusCode(int index) {
    return PhoneClientJNI.EnumToString_GetStringStatusCode(index);
  }

  public static String GetStringMethodIdType(int index) {
    return PhoneClientJNI.EnumToString_GetStringMethodIdType(index);
  }

  public static String GetStringOperationType(OperationType index) {
    return PhoneClientJNI.EnumToString_GetStringOperationType(index.swigValue());
  }

  /**
   * Acts on no handle, so it leaves every instance's swigCPtr untouched; instances still need
   * delete or finalization to free their own native object.
   */
  public static void Destroy() {
    PhoneClientJNI.EnumToString_Destroy();
  }

}
