package com.ctrip.basebiz.phoneclient;

/**
 * Wraps a native event that reports the boolean outcome of an IP change. The flag is read and
 * written through PhoneClientJNI. typeCastPhoneEvent narrows a generic PhoneEvent to this type,
 * and delete releases the native object before the superclass's delete.
 */
public class IpChangeCompleteEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected IpChangeCompleteEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.IpChangeCompleteEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IpChangeCompleteEvent obj) {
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
        // The inherited flag is cleared before the free, so super.delete later sees it false and a
        // second call finds swigCPtr at 0.
        swigCMemOwn = false;
        PhoneClientJNI.delete_IpChangeCompleteEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IpChangeCompleteEvent() {
    this(PhoneClientJNI.new_IpChangeCompleteEvent(), true);
  }

  @Override
  public String toString() {
    return PhoneClientJNI.IpChangeCompleteEvent_toString(swigCPtr, this);
  }

  public static IpChangeCompleteEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.IpChangeCompleteEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // Returns null when the native cast gives 0, that is, when the event is of another kind. The
    // wrapper is created non-owning, so deleting it frees nothing here.
    return (cPtr == 0) ? null : new IpChangeCompleteEvent(cPtr, false);
  }

  public void setResult(boolean value) {
    PhoneClientJNI.IpChangeCompleteEvent_result_set(swigCPtr, this, value);
  }

  /**
   * The boolean is fetched from native memory on each call rather than held in a Java field.
   */
  public boolean getResult() {
    return PhoneClientJNI.IpChangeCompleteEvent_result_get(swigCPtr, this);
  }

}
