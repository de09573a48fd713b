/*
 * Java view of a native retrieve-call event. It holds its own pointer, while the upcast base
 * pointer goes to AbstractPhoneEvent. The getters and setters read and write the native deviceID,
 * clientUUID, calling and called fields.
 */
package com.ctrip.basebiz.phoneclient;

public class RetrieveCallEvent extends AbstractPhoneEvent {
  /**
   * Pointer to the native subclass object, kept separately from the base-class pointer held by the
   * superclass.
   */
  private transient long swigCPtr;
  
  protected RetrieveCallEvent(long cPtr, boolean cMemoryOwn) {
    // The upcast call converts this pointer into the base-class pointer that the superclass
    // stores.
    super(PhoneClientJNI.RetrieveCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(RetrieveCallEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Deletes this level first if owned, zeroes its pointer, then lets AbstractPhoneEvent clean up
   * its own base pointer.
   */
  public synchronized void delete() {
    if(swigCPtr !=0)
      if(swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_RetrieveCallEvent(swigCPtr);
      }
    swigCPtr=0;
    super.delete();
  }
  
  public RetrieveCallEvent() {
    this(PhoneClientJNI.new_RetrieveCallEvent(), true);
  }
  
  public String toString() {
    return PhoneClientJNI.RetrieveCallEvent_toString(swigCPtr, this);
  }
  
  /**
   * Returns null when the native cast yields 0, for example when the event is another kind.
   * Otherwise it returns a non-owning wrapper, so deleting it never calls
   * delete_RetrieveCallEvent.
   */
  public static RetrieveCallEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.RetrieveCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    return (cPtr == 0) ? null : new RetrieveCallEvent(cPtr, false);
  }
  
  public void setDeviceID(String value) {
     PhoneClientJNI.RetrieveCallEvent_deviceID_set(swigCPtr, this, value);
  }
  
  public String getDeviceID() {
    return PhoneClientJNI.RetrieveCallEvent_deviceID_get(swigCPtr, this);
  }
  
  public void setClientUUID(String value) {
     PhoneClientJNI.RetrieveCallEvent_clientUUID_set(swigCPtr, this, value);
  }
  
  public String getClientUUID() {
    return PhoneClientJNI.RetrieveCallEvent_clientUUID_get(swigCPtr, this);
  }
  
  public void setCalling(String value) {
     PhoneClientJNI.RetrieveCallEvent_calling_set(swigCPtr, this, value);
  }
  
  public String getCalling() {
    return PhoneClientJNI.RetrieveCallEvent_calling_get(swigCPtr, this);
  }
  
  public void setCalled(String value) {
     PhoneClientJNI.RetrieveCallEvent_called_set(swigCPtr, this, value);
  }
  
  public String getCalled() {
    return PhoneClientJNI.RetrieveCallEvent_called_get(swigCPtr, this);
  }

}
