/*
 * Wraps a native growable list of PhoneCallInfo records. Each operation forwards to PhoneClientJNI
 * with the list's pointer. Elements read back come out as PhoneCallInfo wrappers that do not own
 * their memory.
 */
package com.ctrip.basebiz.phoneclient;

public class PhoneCallInfoVector {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PhoneCallInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PhoneCallInfoVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneCallInfoVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PhoneCallInfoVector() {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_0(), true);
  }

  public PhoneCallInfoVector(long n) {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_1(n), true);
  }

  public long size() {
    return PhoneClientJNI.PhoneCallInfoVector_size(swigCPtr, this);
  }

  public long capacity() {
    return PhoneClientJNI.PhoneCallInfoVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    PhoneClientJNI.PhoneCallInfoVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return PhoneClientJNI.PhoneCallInfoVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    PhoneClientJNI.PhoneCallInfoVector_clear(swigCPtr, this);
  }

  public void add(PhoneCallInfo x) {
    // Both the native pointer and the Java object are passed, which keeps x reachable for the
    // length of the call; a null x becomes pointer 0.
    PhoneClientJNI.PhoneCallInfoVector_add(swigCPtr, this, PhoneCallInfo.getCPtr(x), x);
  }

  public PhoneCallInfo get(int i) {
    // The returned wrapper does not own its memory, so deleting it never frees the element held by
    // the list. Note that indexes are int while size() returns a long.
    return new PhoneCallInfo(PhoneClientJNI.PhoneCallInfoVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, PhoneCallInfo val) {
    PhoneClientJNI.PhoneCallInfoVector_set(swigCPtr, this, i, PhoneCallInfo.getCPtr(val), val);
  }

}
