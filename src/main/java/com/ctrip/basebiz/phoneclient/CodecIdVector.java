/*
 * Java handle on a native growable list of codec ID strings: size and capacity come back as long,
 * while get and set take an int index. The no-argument constructor makes an empty owned list and
 * the long one passes n to the native constructor. Once delete() has run, the pointer is 0 and
 * later calls pass 0 to native code.
 */
package com.ctrip.basebiz.phoneclient;

public class CodecIdVector {
  private transient long swigCPtr;
  /**
   * When false, delete() and finalize() only drop the pointer and leave the native list allocated.
   */
  protected transient boolean swigCMemOwn;

  protected CodecIdVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CodecIdVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  swigCMemOwn = false;
  PhoneClientJNI.delete_CodecIdVector(swigCPtr);
      } swigCPtr = 0;
    }

  } public CodecIdVector() {
    this(PhoneClientJNI.new_CodecIdVector__SWIG_0(), true);
  }

  public CodecIdVector(long n) {
    this(PhoneClientJNI.new_CodecIdVector__SWIG_1(n), true);
  }

  public long size() {
    return PhoneClientJNI.CodecIdVector_size(swigCPtr, this);
  }

  public long capacity() {
    return PhoneClientJNI.CodecIdVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    PhoneClientJNI.CodecIdVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return PhoneClientJNI.CodecIdVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    PhoneClientJNI.CodecIdVector_clear(swigCPtr, this);
  }

  public void add(String x) {
    PhoneClientJNI.CodecIdVector_add(swigCPtr, this, x);
  }

  public String get(int i) {
  return PhoneClientJNI.CodecIdVector_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    PhoneClientJNI.CodecIdVector_set(swigCPtr, this, i, val);
  }

}
