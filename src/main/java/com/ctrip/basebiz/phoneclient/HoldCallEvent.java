/*
 * Wraps a native hold-call event that holds a device ID, a calling number and a called number.
 * Every accessor and toString reads or writes native memory through PhoneClientJNI using swigCPtr.
 * typeCastPhoneEvent narrows a generic PhoneEvent to this type. delete frees this class's native
 * object and then hands off to the superclass.
 */
package com.ctrip.basebiz.phoneclient;

public class HoldCallEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected HoldCallEvent(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the pointer converted to its base type, while this class keeps the
    // original pointer for its own native calls.
    super(PhoneClientJNI.HoldCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HoldCallEvent obj) {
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
        // The inherited ownership flag is cleared here, before super.delete runs, so the
        // superclass finds it false after this class has freed the object.
        swigCMemOwn = false;
        PhoneClientJNI.delete_HoldCallEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HoldCallEvent() {
    this(PhoneClientJNI.new_HoldCallEvent(), true);
  }

  @Override
  public String toString() {
    return PhoneClientJNI.HoldCallEvent_toString(swigCPtr, this);
  }

  public static HoldCallEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.HoldCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // A 0 result means the event is not a hold-call event, and the method returns null. The new
    // wrapper does not own the object, so its delete never calls delete_HoldCallEvent.
    return (cPtr == 0) ? null : new HoldCallEvent(cPtr, false);
  }

  public void setDeviceID(String value) {
    PhoneClientJNI.HoldCallEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
    return PhoneClientJNI.HoldCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
    PhoneClientJNI.HoldCallEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
    return PhoneClientJNI.HoldCallEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    PhoneClientJNI.HoldCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
    return PhoneClientJNI.HoldCallEvent_called_get(swigCPtr, this);
  }

}
