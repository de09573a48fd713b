/*
 * Base event type shared by native code and Java subclasses. The constructor connects this object
 * to the native side so that native calls reach Java overrides of getEventId, getClientUUID and
 * toString. The ownership methods move responsibility for freeing the native event between Java
 * and native code.
 */
package com.ctrip.basebiz.phoneclient;

public class PhoneEvent {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PhoneEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PhoneEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is dropped before delete, so disconnecting only forgets the pointer and leaves the
    // native object in place.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // After this, delete and finalize no longer free the native event.
    swigCMemOwn = false;
    PhoneClientJNI.PhoneEvent_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PhoneClientJNI.PhoneEvent_change_ownership(this, swigCPtr, true);
  }

  public PhoneEvent() {
    this(PhoneClientJNI.new_PhoneEvent(), true);
    // The connection is made only after the native object exists and its pointer has been stored.
    PhoneClientJNI.PhoneEvent_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public EventIdType getEventId() {
      // An exact PhoneEvent goes through normal native dispatch. A subclass uses the explicit
      // base-class entry, so that super.getEventId() inside an override does not dispatch back
      // into that override.
      return EventIdType.swigToEnum((getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_getEventId(swigCPtr, this) : PhoneClientJNI.PhoneEvent_getEventIdSwigExplicitPhoneEvent(swigCPtr, this));
  }

  public String getClientUUID() {
    return (getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_getClientUUID(swigCPtr, this) : PhoneClientJNI.PhoneEvent_getClientUUIDSwigExplicitPhoneEvent(swigCPtr, this);
  }

  public String toString() {
      return (getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_toString(swigCPtr, this) : PhoneClientJNI.PhoneEvent_toStringSwigExplicitPhoneEvent(swigCPtr, this);
  }

}
