/*
 * Wraps a native dump event through a JNI handle, exposing a dump-info string and a flag that are
 * read and written straight on the native object. Lifetime follows the same ownership rule as
 * DisconnectEvent: objects made by the public constructor own and free their native memory, while
 * those returned by typeCastPhoneEvent only borrow it.
 */
package com.ctrip.basebiz.phoneclient;

public class DumpEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected DumpEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.DumpEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DumpEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The handle is zeroed even for non-owning wrappers, so a second delete, such as from finalize,
   * skips the native free entirely.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_DumpEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public DumpEvent() {
    this(PhoneClientJNI.new_DumpEvent(), true);
  }

  public String toString() {
    return PhoneClientJNI.DumpEvent_toString(swigCPtr, this);
  }

  public static DumpEvent typeCastPhoneEvent(PhoneEvent evt) {
    long cPtr = PhoneClientJNI.DumpEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(evt), evt);
    return (cPtr == 0) ? null : new DumpEvent(cPtr, false);
  }

  public void setDumpInfo(String value) {
    PhoneClientJNI.DumpEvent_dumpInfo_set(swigCPtr, this, value);
  }

  public String getDumpInfo() {
    return PhoneClientJNI.DumpEvent_dumpInfo_get(swigCPtr, this);
  }

  public void setFlag(boolean value) {
    PhoneClientJNI.DumpEvent_flag_set(swigCPtr, this, value);
  }

  public boolean getFlag() {
    return PhoneClientJNI.DumpEvent_flag_get(swigCPtr, this);
  }

}
