/*
 * Exposes three string fields of a native struct, for the busy, no-answer and reject cases. The
 * values live only in native memory, and each accessor forwards swigCPtr to PhoneClientJNI. delete
 * frees the struct at most once, and only when this object owns it.
 */
package com.ctrip.basebiz.phoneclient;

public class HangupVoiceFiles {
  /**
   * Native address of the struct; delete sets it to 0, and later accessors pass that 0 along.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag: the public constructor sets it to true, while the protected constructor copies
   * whatever the caller passes.
   */
  protected transient boolean swigCMemOwn;

  protected HangupVoiceFiles(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HangupVoiceFiles obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free and the pointer is zeroed after it, so a
        // second delete call, including the one from finalize, does nothing.
        swigCMemOwn = false;
        PhoneClientJNI.delete_HangupVoiceFiles(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBusy(String value) {
    PhoneClientJNI.HangupVoiceFiles_busy_set(swigCPtr, this, value);
  }

  public String getBusy() {
    return PhoneClientJNI.HangupVoiceFiles_busy_get(swigCPtr, this);
  }

  public void setNoanswer(String value) {
    PhoneClientJNI.HangupVoiceFiles_noanswer_set(swigCPtr, this, value);
  }

  public String getNoanswer() {
    return PhoneClientJNI.HangupVoiceFiles_noanswer_get(swigCPtr, this);
  }

  public void setReject(String value) {
    PhoneClientJNI.HangupVoiceFiles_reject_set(swigCPtr, this, value);
  }

  public String getReject() {
    return PhoneClientJNI.HangupVoiceFiles_reject_get(swigCPtr, this);
  }

  public HangupVoiceFiles() {
    this(PhoneClientJNI.new_HangupVoiceFiles(), true);
  }

}
