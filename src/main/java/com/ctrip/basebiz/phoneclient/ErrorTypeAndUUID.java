/*
 * Wraps a native record holding a client UUID string, an ErrorCodeType and a status code, each
 * read and written directly on the native object through the JNI handle. Objects created with the
 * public constructor own the record and free it once in delete, which finalize also calls; the
 * handle is zeroed afterwards so repeat calls do nothing.
 */
package com.ctrip.basebiz.phoneclient;

public class ErrorTypeAndUUID {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ErrorTypeAndUUID(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ErrorTypeAndUUID obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ErrorTypeAndUUID(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setClientUUID(String value) {
    PhoneClientJNI.ErrorTypeAndUUID_clientUUID_set(swigCPtr, this, value);
  }

  public String getClientUUID() {
    return PhoneClientJNI.ErrorTypeAndUUID_clientUUID_get(swigCPtr, this);
  }

  public void setErrorCodeType(ErrorCodeType value) {
    // A null value throws NullPointerException from swigValue() before reaching native code.
    PhoneClientJNI.ErrorTypeAndUUID_errorCodeType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Throws IllegalArgumentException if the native field holds a number that no ErrorCodeType
   * constant carries.
   */
  public ErrorCodeType getErrorCodeType() {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.ErrorTypeAndUUID_errorCodeType_get(swigCPtr, this));
  }

  public void setStatusCodeByPjsip(int value) {
    PhoneClientJNI.ErrorTypeAndUUID_statusCodeByPjsip_set(swigCPtr, this, value);
  }

  public int getStatusCodeByPjsip() {
    return PhoneClientJNI.ErrorTypeAndUUID_statusCodeByPjsip_get(swigCPtr, this);
  }

  public ErrorTypeAndUUID() {
    this(PhoneClientJNI.new_ErrorTypeAndUUID(), true);
  }

}
