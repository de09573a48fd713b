/*
 * Wraps a native disconnect-event object behind a JNI handle, exposing its device ID, calling and
 * called numbers, code number, hangup status, reason and flag as getters and setters that read and
 * write the native fields directly. The handle is held in swigCPtr, and the parent constructor
 * receives the pointer converted to the base-class view, so both layers refer to one native
 * object. Whether delete frees native memory depends on the ownership flag chosen at construction:
 * true for objects built by the public constructor, false for views returned by
 * typeCastPhoneEvent.
 */
package com.ctrip.basebiz.phoneclient;

public class DisconnectEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  /**
   * The upcast call converts the pointer to the base type before the superclass stores it, while
   * this class keeps the unconverted pointer for its own native calls.
   */
  protected DisconnectEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.DisconnectEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DisconnectEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object at most once and only if this wrapper owns it, then zeroes the handle
   * so a repeated call, such as the one from finalize, skips the native free before passing on to
   * the superclass.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_DisconnectEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public DisconnectEvent() {
    this(PhoneClientJNI.new_DisconnectEvent(), true);
  }

  public String toString() {
    return PhoneClientJNI.DisconnectEvent_toString(swigCPtr, this);
  }

  /**
   * Returns null when the native cast returns 0; otherwise a non-owning wrapper, so deleting it
   * leaves the original event's native memory alone.
   */
  public static DisconnectEvent typeCastPhoneEvent(PhoneEvent evt) {
    long cPtr = PhoneClientJNI.DisconnectEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(evt), evt);
    return (cPtr == 0) ? null : new DisconnectEvent(cPtr, false);
  }

  public void setDeviceID(String value) {
    // Passing this alongside the handle keeps the wrapper reachable during the native call, so the
    // finalizer cannot free the object mid-call.
    PhoneClientJNI.DisconnectEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
    return PhoneClientJNI.DisconnectEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
    PhoneClientJNI.DisconnectEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
    return PhoneClientJNI.DisconnectEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    PhoneClientJNI.DisconnectEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
    return PhoneClientJNI.DisconnectEvent_called_get(swigCPtr, this);
  }

  public void setCodeNumber(int value) {
    PhoneClientJNI.DisconnectEvent_codeNumber_set(swigCPtr, this, value);
  }

  public int getCodeNumber() {
    return PhoneClientJNI.DisconnectEvent_codeNumber_get(swigCPtr, this);
  }

  public void setHangupStatus(HangupStatus value) {
    // A null value throws NullPointerException from swigValue() before any native call is made.
    PhoneClientJNI.DisconnectEvent_hangupStatus_set(swigCPtr, this, value.swigValue());
  }

  public HangupStatus getHangupStatus() {
    return HangupStatus.swigToEnum(PhoneClientJNI.DisconnectEvent_hangupStatus_get(swigCPtr, this));
  }

  public void setReason(String value) {
    PhoneClientJNI.DisconnectEvent_reason_set(swigCPtr, this, value);
  }

  public String getReason() {
    return PhoneClientJNI.DisconnectEvent_reason_get(swigCPtr, this);
  }

  public void setFlag(boolean value) {
    PhoneClientJNI.DisconnectEvent_flag_set(swigCPtr, this, value);
  }

  public boolean getFlag() {
    return PhoneClientJNI.DisconnectEvent_flag_get(swigCPtr, this);
  }

}
