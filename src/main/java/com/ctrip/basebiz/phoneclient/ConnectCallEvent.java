/*
 * Typed view of a native connect-call event with a device ID, the calling and called numbers and
 * an int answer flag, each read and written on the native object through get/set pairs. New
 * instances own their native object; typeCastPhoneEvent wraps an existing PhoneEvent instead.
 * delete() frees this level's native part only when owned, zeroes its pointer and always continues
 * to the parent's delete().
 */
package com.ctrip.basebiz.phoneclient;

public class ConnectCallEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected ConnectCallEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.ConnectCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConnectCallEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  swigCMemOwn = false;
  PhoneClientJNI.delete_ConnectCallEvent(swigCPtr);
      } swigCPtr = 0;
    } super.delete();

  } public ConnectCallEvent() {
    this(PhoneClientJNI.new_ConnectCallEvent(), true);
  }

  public String toString() {
    return PhoneClientJNI.ConnectCallEvent_toString(swigCPtr, this);
  }

  public static ConnectCallEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
    long cPtr = PhoneClientJNI.ConnectCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
    // Returns null when the native cast yields 0; the unowned wrapper's delete() only drops
    // pointers and never frees the event.
    return (cPtr == 0) ? null : new ConnectCallEvent(cPtr, false);
  }

  public void setDeviceID(String value) {
  PhoneClientJNI.ConnectCallEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
  return PhoneClientJNI.ConnectCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
  PhoneClientJNI.ConnectCallEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
  return PhoneClientJNI.ConnectCallEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
  PhoneClientJNI.ConnectCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
  return PhoneClientJNI.ConnectCallEvent_called_get(swigCPtr, this);
  }

  public void setIsOwerAnswer(int value) {
  // Takes any int; the value is passed to native code unchanged, with no range check here.
  PhoneClientJNI.ConnectCallEvent_isOwerAnswer_set(swigCPtr, this, value);
  }

  public int getIsOwerAnswer() {
    return PhoneClientJNI.ConnectCallEvent_isOwerAnswer_get(swigCPtr, this);
  }

}
