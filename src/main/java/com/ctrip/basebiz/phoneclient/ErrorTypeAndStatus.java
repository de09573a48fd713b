/*
 * Wraps a native record pairing an event identifier with a numeric code, each field read and
 * written directly on the native object through the JNI handle. The event identifier crosses as an
 * int: the setter sends swigValue(), and the getter rebuilds the constant with
 * EventIdType.swigToEnum, which throws IllegalArgumentException if native code returns a value
 * that no constant carries.
 */
package com.ctrip.basebiz.phoneclient;

public class ErrorTypeAndStatus {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ErrorTypeAndStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ErrorTypeAndStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ErrorTypeAndStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEventIdType(EventIdType value) {
    PhoneClientJNI.ErrorTypeAndStatus_eventIdType_set(swigCPtr, this, value.swigValue());
  }

  public EventIdType getEventIdType() {
    return EventIdType.swigToEnum(PhoneClientJNI.ErrorTypeAndStatus_eventIdType_get(swigCPtr, this));
  }

  public void setCodeNumber(int value) {
    PhoneClientJNI.ErrorTypeAndStatus_codeNumber_set(swigCPtr, this, value);
  }

  public int getCodeNumber() {
    return PhoneClientJNI.ErrorTypeAndStatus_codeNumber_get(swigCPtr, this);
  }

  public ErrorTypeAndStatus() {
    this(PhoneClientJNI.new_ErrorTypeAndStatus(), true);
  }

}
