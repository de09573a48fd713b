/*
 * Typed view of a native alerting event carrying a device ID and the calling and called numbers,
 * all stored on the native side through get/set pairs. It can be made new and owned, or obtained
 * from a generic PhoneEvent by typeCastPhoneEvent; delete() frees its own native part when owned,
 * then hands over to the parent's cleanup.
 */
package com.ctrip.basebiz.phoneclient;

public class AlertingEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected AlertingEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.AlertingEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AlertingEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  swigCMemOwn = false;
  PhoneClientJNI.delete_AlertingEvent(swigCPtr);
      } swigCPtr = 0;
    } super.delete();

  } public AlertingEvent() {
    this(PhoneClientJNI.new_AlertingEvent(), true);
  }

  public String toString() {
    return PhoneClientJNI.AlertingEvent_toString(swigCPtr, this);
  }

  public static AlertingEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
    long cPtr = PhoneClientJNI.AlertingEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
    // A 0 from the native cast yields null; otherwise the wrapper does not own the memory, so
    // deleting or finalizing it never frees the native event.
    return (cPtr == 0) ? null : new AlertingEvent(cPtr, false);
  }

  public void setDeviceID(String value) {
  PhoneClientJNI.AlertingEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
  return PhoneClientJNI.AlertingEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
  PhoneClientJNI.AlertingEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
  return PhoneClientJNI.AlertingEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
  PhoneClientJNI.AlertingEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
  return PhoneClientJNI.AlertingEvent_called_get(swigCPtr, this);
  }

}
