/*
 * Holds a native record describing one call and exposes each of its fields through a getter and
 * setter that read or write native memory through PhoneClientJNI. A wrapper either owns its native
 * record, when the public constructor made it, or only borrows it, as with elements returned by
 * PhoneCallInfoVector.get. delete and finalize free the record only in the owning case.
 */
package com.ctrip.basebiz.phoneclient;

public class PhoneCallInfo {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PhoneCallInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PhoneCallInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Repeat calls do nothing because the pointer is zeroed after the first one, including the call
   * from finalize. After delete, the accessors pass a zero pointer to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneCallInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIsUAC(boolean value) {
    PhoneClientJNI.PhoneCallInfo_isUAC_set(swigCPtr, this, value);
  }

  public boolean getIsUAC() {
    return PhoneClientJNI.PhoneCallInfo_isUAC_get(swigCPtr, this);
  }

  public void setCallState(CallState value) {
    // The state is stored as its integer value, so a null argument throws NullPointerException
    // before any native call.
    PhoneClientJNI.PhoneCallInfo_callState_set(swigCPtr, this, value.swigValue());
  }

  public CallState getCallState() {
    // The native integer is mapped back to a constant through CallState.swigToEnum.
    return CallState.swigToEnum(PhoneClientJNI.PhoneCallInfo_callState_get(swigCPtr, this));
  }

  public void setStateText(String value) {
    PhoneClientJNI.PhoneCallInfo_stateText_set(swigCPtr, this, value);
  }

  public String getStateText() {
    return PhoneClientJNI.PhoneCallInfo_stateText_get(swigCPtr, this);
  }

  public void setAccount(String value) {
    PhoneClientJNI.PhoneCallInfo_account_set(swigCPtr, this, value);
  }

  public String getAccount() {
    return PhoneClientJNI.PhoneCallInfo_account_get(swigCPtr, this);
  }

  public void setClientUUID(String value) {
    PhoneClientJNI.PhoneCallInfo_clientUUID_set(swigCPtr, this, value);
  }

  public String getClientUUID() {
    return PhoneClientJNI.PhoneCallInfo_clientUUID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
    PhoneClientJNI.PhoneCallInfo_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
    return PhoneClientJNI.PhoneCallInfo_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    PhoneClientJNI.PhoneCallInfo_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
    return PhoneClientJNI.PhoneCallInfo_called_get(swigCPtr, this);
  }

  public void setUui(String value) {
    PhoneClientJNI.PhoneCallInfo_uui_set(swigCPtr, this, value);
  }

  public String getUui() {
    return PhoneClientJNI.PhoneCallInfo_uui_get(swigCPtr, this);
  }

  public void setExt(String value) {
    PhoneClientJNI.PhoneCallInfo_ext_set(swigCPtr, this, value);
  }

  public String getExt() {
    return PhoneClientJNI.PhoneCallInfo_ext_get(swigCPtr, this);
  }

  public void setPjsipCallId(int value) {
    PhoneClientJNI.PhoneCallInfo_pjsipCallId_set(swigCPtr, this, value);
  }

  public int getPjsipCallId() {
    return PhoneClientJNI.PhoneCallInfo_pjsipCallId_get(swigCPtr, this);
  }

  public PhoneCallInfo() {
    // Creates a fresh native record that this wrapper owns and frees on delete or finalization.
    this(PhoneClientJNI.new_PhoneCallInfo(), true);
  }

}
