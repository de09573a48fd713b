/*
 * Typed view of a native call-state change event holding the current state and the change time as
 * native strings, not as CallState values. New instances own their native object;
 * typeCastPhoneEvent wraps an existing PhoneEvent instead, and delete() frees this level's native
 * part when owned before calling the parent's delete().
 */
package com.ctrip.basebiz.phoneclient;

public class CallStateChangeEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected CallStateChangeEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.CallStateChangeEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CallStateChangeEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  swigCMemOwn = false;
  PhoneClientJNI.delete_CallStateChangeEvent(swigCPtr);
      } swigCPtr = 0;
    } super.delete();

  } public CallStateChangeEvent() {
    this(PhoneClientJNI.new_CallStateChangeEvent(), true);
  }

  public String toString() {
    return PhoneClientJNI.CallStateChangeEvent_toString(swigCPtr, this);
  }

  public static CallStateChangeEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
    long cPtr = PhoneClientJNI.CallStateChangeEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
    // Returns null when the native cast gives 0; the wrapper is created unowned, so its delete()
    // or finalize() never frees the event.
    return (cPtr == 0) ? null : new CallStateChangeEvent(cPtr, false);
  }

  public void setCurrentState(String value) {
  PhoneClientJNI.CallStateChangeEvent_currentState_set(swigCPtr, this, value);
  }

  public String getCurrentState() {
  return PhoneClientJNI.CallStateChangeEvent_currentState_get(swigCPtr, this);
  }

  public void setStateChageTime(String value) {
  PhoneClientJNI.CallStateChangeEvent_stateChageTime_set(swigCPtr, this, value);
  }

  public String getStateChageTime() {
  return PhoneClientJNI.CallStateChangeEvent_stateChageTime_get(swigCPtr, this);
  }

}
