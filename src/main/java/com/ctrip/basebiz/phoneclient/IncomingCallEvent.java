/*
 * Wraps a native incoming-call event. It holds device ID, calling and called numbers, UUI, a code
 * and a display name, all stored as strings in native memory. Accessors forward swigCPtr to
 * PhoneClientJNI, and nothing is cached on the Java side. typeCastPhoneEvent narrows a generic
 * PhoneEvent, and delete frees this layer before calling the superclass.
 */
package com.ctrip.basebiz.phoneclient;

public class IncomingCallEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected IncomingCallEvent(long cPtr, boolean cMemoryOwn) {
    // Two pointers are kept: the base-type pointer goes to AbstractPhoneEvent, and this class
    // keeps the original for calls specific to incoming calls.
    super(PhoneClientJNI.IncomingCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null argument reaches native calls as address 0.
   */
  protected static long getCPtr(IncomingCallEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the shared flag first means only this layer frees the native object, and a
        // repeated delete skips the free because swigCPtr is already 0.
        swigCMemOwn = false;
        PhoneClientJNI.delete_IncomingCallEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IncomingCallEvent() {
    this(PhoneClientJNI.new_IncomingCallEvent(), true);
  }

  @Override
  public String toString() {
    return PhoneClientJNI.IncomingCallEvent_toString(swigCPtr, this);
  }

  public static IncomingCallEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.IncomingCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // A cast to a different event kind yields 0, and the method returns null. The returned wrapper
    // borrows the object instead of owning it, so releasing it leaves the original event intact.
    return (cPtr == 0) ? null : new IncomingCallEvent(cPtr, false);
  }

  public void setDeviceID(String value) {
    PhoneClientJNI.IncomingCallEvent_deviceID_set(swigCPtr, this, value);
  }

  /**
   * Each getter reads the native field at call time, so a value changed on the native side shows
   * up on the next call without a refresh.
   */
  public String getDeviceID() {
    return PhoneClientJNI.IncomingCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
    PhoneClientJNI.IncomingCallEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
    return PhoneClientJNI.IncomingCallEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    PhoneClientJNI.IncomingCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
    return PhoneClientJNI.IncomingCallEvent_called_get(swigCPtr, this);
  }

  public void setUUI(String value) {
    PhoneClientJNI.IncomingCallEvent_UUI_set(swigCPtr, this, value);
  }

  public String getUUI() {
    return PhoneClientJNI.IncomingCallEvent_UUI_get(swigCPtr, this);
  }

  public void setCode(String value) {
    PhoneClientJNI.IncomingCallEvent_code_set(swigCPtr, this, value);
  }

  public String getCode() {
    return PhoneClientJNI.IncomingCallEvent_code_get(swigCPtr, this);
  }

  public void setDisplayName(String value) {
    PhoneClientJNI.IncomingCallEvent_displayName_set(swigCPtr, this, value);
  }

  public String getDisplayName() {
    return PhoneClientJNI.IncomingCallEvent_displayName_get(swigCPtr, this);
  }

}
