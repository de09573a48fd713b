/*
 * Wraps a native originated-call event so Java can read and set its device ID and called number,
 * and can turn a generic PhoneEvent into this type. Each accessor forwards to PhoneClientJNI with
 * the native pointer held here.
 */
package com.ctrip.basebiz.phoneclient;

public class OriginatedCallEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected OriginatedCallEvent(long cPtr, boolean cMemoryOwn) {
    // The parent receives the pointer converted by the native upcast, while this class keeps the
    // original pointer for its own native calls.
    super(PhoneClientJNI.OriginatedCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(OriginatedCallEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag is cleared before freeing, so a repeat call or the finalizer does not
      // free the native object a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_OriginatedCallEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public OriginatedCallEvent() {
    this(PhoneClientJNI.new_OriginatedCallEvent(), true);
  }

  public String toString() {
    return PhoneClientJNI.OriginatedCallEvent_toString(swigCPtr, this);
  }

  public static OriginatedCallEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.OriginatedCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // A zero from the native cast yields null. Otherwise the wrapper is created non-owning, so
    // deleting it leaves the event's native memory alone.
    return (cPtr == 0) ? null : new OriginatedCallEvent(cPtr, false);
  }

  public void setDeviceID(String value) {
    PhoneClientJNI.OriginatedCallEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
    return PhoneClientJNI.OriginatedCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    PhoneClientJNI.OriginatedCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
    return PhoneClientJNI.OriginatedCallEvent_called_get(swigCPtr, this);
  }

}
