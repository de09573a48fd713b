/*
 * Callback receiver for the phone client. A subclass overrides handleEvent, handleSipSignalEvent
 * and notifyRegState, and the connection made in the constructor lets native code call those
 * overrides. Each method here forwards to the native implementation. When called on a subclass, it
 * uses the explicit base entry so that super calls do not loop back into the override.
 */
package com.ctrip.basebiz.phoneclient;

public class PhoneEventListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PhoneEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PhoneEventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first, so disconnecting drops the pointer without freeing the native
    // listener.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PhoneClientJNI.PhoneEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // Makes Java responsible again, so delete and finalize will free the native listener.
    swigCMemOwn = true;
    PhoneClientJNI.PhoneEventListener_change_ownership(this, swigCPtr, true);
  }

  public PhoneEventListener() {
    this(PhoneClientJNI.new_PhoneEventListener(), true);
    // Without this connection, native callbacks would not reach overrides defined in a Java
    // subclass.
    PhoneClientJNI.PhoneEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void handleEvent(PhoneEvent pEvent) {
      // The event is passed both as its native pointer and as the Java object; a null event
      // becomes pointer 0.
      if (getClass() == PhoneEventListener.class) PhoneClientJNI.PhoneEventListener_handleEvent(swigCPtr, this, PhoneEvent.getCPtr(pEvent), pEvent); else PhoneClientJNI.PhoneEventListener_handleEventSwigExplicitPhoneEventListener(swigCPtr, this, PhoneEvent.getCPtr(pEvent), pEvent);
  }

  public void handleSipSignalEvent(PhoneEvent pEvent) {
      if (getClass() == PhoneEventListener.class) PhoneClientJNI.PhoneEventListener_handleSipSignalEvent(swigCPtr, this, PhoneEvent.getCPtr(pEvent), pEvent); else PhoneClientJNI.PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(swigCPtr, this, PhoneEvent.getCPtr(pEvent), pEvent);
  }

  public void notifyRegState(StatusCodeByPjsip errCode, String desp, int expiration) {
    // The status code crosses as its integer value, so a null errCode throws NullPointerException
    // before reaching native code.
    if (getClass() == PhoneEventListener.class) PhoneClientJNI.PhoneEventListener_notifyRegState(swigCPtr, this, errCode.swigValue(), desp, expiration); else PhoneClientJNI.PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(swigCPtr, this, errCode.swigValue(), desp, expiration);
  }

}
