/*
 * Holds four integer settings of a native jitter-buffer configuration: init, minPre, maxPre and
 * max. Each setter and getter passes swigCPtr to PhoneClientJNI, so the values exist only in
 * native memory. delete frees the struct once, and only when this wrapper owns it.
 */
package com.ctrip.basebiz.phoneclient;

public class JetterBufferConfig {
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the struct; the public constructor sets it, and the protected
   * constructor takes the caller's choice.
   */
  protected transient boolean swigCMemOwn;

  protected JetterBufferConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(JetterBufferConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is dropped before the free and the pointer is zeroed afterward, so both an
        // explicit delete and the later finalize call are safe to repeat without a second free.
        swigCMemOwn = false;
        PhoneClientJNI.delete_JetterBufferConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The Java side applies no range check or ordering between init, minPre, maxPre and max; values
   * go to native code unchanged.
   */
  public void setInit(int value) {
    PhoneClientJNI.JetterBufferConfig_init_set(swigCPtr, this, value);
  }

  public int getInit() {
    return PhoneClientJNI.JetterBufferConfig_init_get(swigCPtr, this);
  }

  public void setMinPre(int value) {
    PhoneClientJNI.JetterBufferConfig_minPre_set(swigCPtr, this, value);
  }

  public int getMinPre() {
    return PhoneClientJNI.JetterBufferConfig_minPre_get(swigCPtr, this);
  }

  public void setMaxPre(int value) {
    PhoneClientJNI.JetterBufferConfig_maxPre_set(swigCPtr, this, value);
  }

  public int getMaxPre() {
    return PhoneClientJNI.JetterBufferConfig_maxPre_get(swigCPtr, this);
  }

  public void setMax(int value) {
    PhoneClientJNI.JetterBufferConfig_max_set(swigCPtr, this, value);
  }

  public int getMax() {
    return PhoneClientJNI.JetterBufferConfig_max_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct and takes ownership of it.
   */
  public JetterBufferConfig() {
    this(PhoneClientJNI.new_JetterBufferConfig(), true);
  }

}
