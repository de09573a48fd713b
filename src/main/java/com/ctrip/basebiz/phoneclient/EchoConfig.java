/*
 * Holds a native configuration record with two integer fields, options and tailLen, each read and
 * written directly on the native side through the JNI handle. The public constructor allocates the
 * record and marks it owned, so delete, or finalize calling delete, frees it once and then zeroes
 * the handle.
 */
package com.ctrip.basebiz.phoneclient;

public class EchoConfig {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected EchoConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EchoConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_EchoConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setOptions(int value) {
    PhoneClientJNI.EchoConfig_options_set(swigCPtr, this, value);
  }

  public int getOptions() {
    return PhoneClientJNI.EchoConfig_options_get(swigCPtr, this);
  }

  public void setTailLen(int value) {
    PhoneClientJNI.EchoConfig_tailLen_set(swigCPtr, this, value);
  }

  public int getTailLen() {
    return PhoneClientJNI.EchoConfig_tailLen_get(swigCPtr, this);
  }

  public EchoConfig() {
    this(PhoneClientJNI.new_EchoConfig(), true);
  }

}
