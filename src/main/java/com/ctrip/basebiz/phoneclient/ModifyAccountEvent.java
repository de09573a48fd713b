package com.ctrip.basebiz.phoneclient;

/**
 * Wraps a native account-modification event that has no fields of its own. Only construction,
 * casting from a generic PhoneEvent and deletion are offered, and it adds no toString of its own.
 */
public class ModifyAccountEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected ModifyAccountEvent(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the pointer upcast to its base type, while this class keeps the original
    // pointer for delete_ModifyAccountEvent.
    super(PhoneClientJNI.ModifyAccountEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModifyAccountEvent obj) {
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
        // The flag is cleared before the free, so the superclass sees it false and a repeated
        // delete finds swigCPtr at 0.
        swigCMemOwn = false;
        PhoneClientJNI.delete_ModifyAccountEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ModifyAccountEvent() {
    this(PhoneClientJNI.new_ModifyAccountEvent(), true);
  }

  public static ModifyAccountEvent typeCastPhoneEvent(PhoneEvent event) {
    long cPtr = PhoneClientJNI.ModifyAccountEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // A 0 from the native cast means another event kind, and the method returns null. The wrapper
    // does not own the object it points to.
    return (cPtr == 0) ? null : new ModifyAccountEvent(cPtr, false);
  }

}
