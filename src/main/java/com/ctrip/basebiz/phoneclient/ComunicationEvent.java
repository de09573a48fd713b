/*
 * Typed view of a native communication event holding a connection state and a message string. The
 * state crosses to native code as its int value and comes back through
 * ComunicationState.swigToEnum; new instances own their native object, while typeCastPhoneEvent
 * wraps an existing one without owning it.
 */
package com.ctrip.basebiz.phoneclient;

public class ComunicationEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected ComunicationEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.ComunicationEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ComunicationEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  swigCMemOwn = false;
  PhoneClientJNI.delete_ComunicationEvent(swigCPtr);
      } swigCPtr = 0;
    } super.delete();

  } public ComunicationEvent() {
    this(PhoneClientJNI.new_ComunicationEvent(), true);
  }

  public String toString() {
    return PhoneClientJNI.ComunicationEvent_toString(swigCPtr, this);
  }

  public static ComunicationEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
    long cPtr = PhoneClientJNI.ComunicationEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
    // Null when the native cast yields 0.
    return (cPtr == 0) ? null : new ComunicationEvent(cPtr, false);
  }

  public void setComunicationState(ComunicationState value) {
  PhoneClientJNI.ComunicationEvent_comunicationState_set(swigCPtr, this, value.swigValue());
  }

  public ComunicationState getComunicationState() {
    // An int from native code that matches no constant makes this getter throw
    // IllegalArgumentException instead of returning null.
    return ComunicationState.swigToEnum(PhoneClientJNI.ComunicationEvent_comunicationState_get(swigCPtr, this));
  }

  public void setMessage(String value) {
  PhoneClientJNI.ComunicationEvent_message_set(swigCPtr, this, value);
  }

  public String getMessage() {
  return PhoneClientJNI.ComunicationEvent_message_get(swigCPtr, this);
  }

}
