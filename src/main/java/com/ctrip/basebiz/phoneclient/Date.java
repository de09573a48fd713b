/*
 * Java handle on a native date object: times are passed as int milliseconds, and comparisons hand
 * the other Date's native pointer to native code. The public constructor makes an owned native
 * date; delete() frees it only when owned, and the 0 pointer left afterwards is what later calls
 * receive.
 */
package com.ctrip.basebiz.phoneclient;

public class Date {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Date(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Date obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  swigCMemOwn = false;
  PhoneClientJNI.delete_Date(swigCPtr);
      } swigCPtr = 0;
    }

  } public Date() {
    this(PhoneClientJNI.new_Date(), true);
  }

  public int getTime() {
    return PhoneClientJNI.Date_getTime(swigCPtr, this);
  }

  public void setTime(int milliseconds) {
    PhoneClientJNI.Date_setTime(swigCPtr, this, milliseconds);
  }

  public boolean after(Date date) {
    // getCPtr turns a null argument into pointer 0 rather than throwing in Java.
    return PhoneClientJNI.Date_after(swigCPtr, this, getCPtr(date), date);
  }

  public boolean before(Date date) {
    return PhoneClientJNI.Date_before(swigCPtr, this, getCPtr(date), date);
  }

  public void timeString(String buf, int msec) {
    PhoneClientJNI.Date_timeString(swigCPtr, this, buf, msec);
  }

  public void dateString(String buf, int msec) {
    PhoneClientJNI.Date_dateString(swigCPtr, this, buf, msec);
  }

  public void currentTime() {
    PhoneClientJNI.Date_currentTime(swigCPtr, this);
  }

  public int getSec() {
    return PhoneClientJNI.Date_getSec(swigCPtr, this);
  }

  public static void getCurrentTime(SWIGTYPE_p_std__string ostr) {
    // Static, so no Date instance is needed; ostr is passed only as a raw native pointer.
    PhoneClientJNI.Date_getCurrentTime(SWIGTYPE_p_std__string.getCPtr(ostr));
  }

}
