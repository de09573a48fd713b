/*
 * Java view of a native instant-message result event that exposes the msgBody field. It keeps its
 * own pointer and hands the upcast base pointer to AbstractPhoneEvent, and delete releases both
 * levels in that order.
 */
package com.ctrip.basebiz.phoneclient;

public class SendInstantMessageResultEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;
  
  protected SendInstantMessageResultEvent(long cPtr, boolean cMemoryOwn) {
    // The upcast pointer, not cPtr, is what the superclass stores.
    super(PhoneClientJNI.SendInstantMessageResultEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(SendInstantMessageResultEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so finalize and an explicit call do not both delete. It then always chains to
   * super.delete.
   */
  public synchronized void delete() {
    if(swigCPtr !=0)
      if(swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_SendInstantMessageResultEvent(swigCPtr);
      }
    swigCPtr=0;
    super.delete();
  }
  
  public SendInstantMessageResultEvent() {
    this(PhoneClientJNI.new_SendInstantMessageResultEvent(), true);
  }
  
  public String toString() {
    return PhoneClientJNI.SendInstantMessageResultEvent_toString(swigCPtr, this);
  }
  
  /**
   * Returns null if the native cast gives 0. A non-null result is non-owning, so its delete never
   * frees the event.
   */
  public static SendInstantMessageResultEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.SendInstantMessageResultEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    return (cPtr == 0) ? null : new SendInstantMessageResultEvent(cPtr, false);
  }
  
  /**
   * Writes the native msgBody field through this object's pointer.
   */
  public void setMsgBody(String value) {
     PhoneClientJNI.SendInstantMessageResultEvent_msgBody_set(swigCPtr, this, value);
  }
  
  public String getMsgBody() {
    return PhoneClientJNI.SendInstantMessageResultEvent_msgBody_get(swigCPtr, this);
  }

}
