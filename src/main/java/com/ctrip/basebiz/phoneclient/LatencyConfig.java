/*
 * Holds two integer native settings, capture and playback. Both are read and written through
 * PhoneClientJNI using swigCPtr. delete frees the struct at most once, and only if this object
 * owns it.
 */
package com.ctrip.basebiz.phoneclient;

public class LatencyConfig {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected LatencyConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LatencyConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership before the free and zeroing the pointer after it make a repeated
        // delete, including from finalize, a no-op.
        swigCMemOwn = false;
        PhoneClientJNI.delete_LatencyConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The value is passed to native code as given, with no Java-side check.
   */
  public void setCapture(int value) {
    PhoneClientJNI.LatencyConfig_capture_set(swigCPtr, this, value);
  }

  public int getCapture() {
    return PhoneClientJNI.LatencyConfig_capture_get(swigCPtr, this);
  }

  public void setPlayback(int value) {
    PhoneClientJNI.LatencyConfig_playback_set(swigCPtr, this, value);
  }

  public int getPlayback() {
    return PhoneClientJNI.LatencyConfig_playback_get(swigCPtr, this);
  }

  public LatencyConfig() {
    this(PhoneClientJNI.new_LatencyConfig(), true);
  }

}
