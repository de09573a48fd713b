package com.ctrip.basebiz.phoneclient;

/**
 * Wraps a native event that describes a failed operation with three strings: the operation, a
 * happen time and a reason. Every accessor and toString goes through PhoneClientJNI using
 * swigCPtr. typeCastPhoneEvent narrows a generic PhoneEvent, and delete frees this layer before
 * the superclass.
 */
public class OperationExceptionEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected OperationExceptionEvent(long cPtr, boolean cMemoryOwn) {
    // The upcast pointer goes to AbstractPhoneEvent, while this class keeps the original pointer
    // for its own native calls.
    super(PhoneClientJNI.OperationExceptionEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(OperationExceptionEvent obj) {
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
        // The inherited flag is cleared before freeing, so super.delete finds it false. A second
        // delete call skips this block because swigCPtr is already 0.
        swigCMemOwn = false;
        PhoneClientJNI.delete_OperationExceptionEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public OperationExceptionEvent() {
    this(PhoneClientJNI.new_OperationExceptionEvent(), true);
  }

  @Override
  public String toString() {
    // The text is built on the native side from the current field values, not assembled in Java.
    return PhoneClientJNI.OperationExceptionEvent_toString(swigCPtr, this);
  }

  public static OperationExceptionEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.OperationExceptionEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // Returns null when the event is of another kind. Otherwise it returns a non-owning wrapper,
    // so releasing it does not free the event.
    return (cPtr == 0) ? null : new OperationExceptionEvent(cPtr, false);
  }

  public void setOperation(String value) {
    PhoneClientJNI.OperationExceptionEvent_operation_set(swigCPtr, this, value);
  }

  public String getOperation() {
    return PhoneClientJNI.OperationExceptionEvent_operation_get(swigCPtr, this);
  }

  /**
   * The time is stored as a string; no format is checked or parsed on the Java side.
   */
  public void setHappenTime(String value) {
    PhoneClientJNI.OperationExceptionEvent_happenTime_set(swigCPtr, this, value);
  }

  public String getHappenTime() {
    return PhoneClientJNI.OperationExceptionEvent_happenTime_get(swigCPtr, this);
  }

  public void setReason(String value) {
    PhoneClientJNI.OperationExceptionEvent_reason_set(swigCPtr, this, value);
  }

  public String getReason() {
    return PhoneClientJNI.OperationExceptionEvent_reason_get(swigCPtr, this);
  }

}
