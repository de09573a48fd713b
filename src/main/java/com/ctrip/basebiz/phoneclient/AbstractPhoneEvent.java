/*
 * Wraps a native phone event so Java subclasses can override its behaviour: the public constructor
 * creates an owned native object and connects it back to this instance, and each overridable call
 * picks its native entry by runtime class. delete(), run directly or from finalize(), frees native
 * memory only when owned, then zeroes the pointer so repeat calls do nothing.
 */
package com.ctrip.basebiz.phoneclient;

public class AbstractPhoneEvent extends PhoneEvent {
  private transient long swigCPtr;

  protected AbstractPhoneEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.AbstractPhoneEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AbstractPhoneEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  // Clearing the shared flag first lets the super.delete() that follows see the object as unowned.
  swigCMemOwn = false;
  PhoneClientJNI.delete_AbstractPhoneEvent(swigCPtr);
      } swigCPtr = 0;
    } super.delete();

  } protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();

  } public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PhoneClientJNI.AbstractPhoneEvent_change_ownership(this, swigCPtr, false);

  } public void swigTakeOwnership() {
    swigCMemOwn = true;
    PhoneClientJNI.AbstractPhoneEvent_change_ownership(this, swigCPtr, true);

  } public AbstractPhoneEvent(EventIdType _eventIdType) {
    this(PhoneClientJNI.new_AbstractPhoneEvent(_eventIdType.swigValue()), true);
    PhoneClientJNI.AbstractPhoneEvent_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public String toString() {
  // An exact AbstractPhoneEvent uses the normal native call; a subclass uses the explicit variant,
  // which runs the native base implementation rather than dispatching back into the Java override.
  return (getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_toString(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(swigCPtr, this);
  }

  public EventIdType getEventId() {
  return EventIdType.swigToEnum((getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_getEventId(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(swigCPtr, this));
  }

  public String getClientUUID() {
  return (getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_getClientUUID(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_getClientUUIDSwigExplicitAbstractPhoneEvent(swigCPtr, this);
  }

  public void setClientUUID(String value) {
  PhoneClientJNI.AbstractPhoneEvent_clientUUID_set(swigCPtr, this, value);
  }

}
