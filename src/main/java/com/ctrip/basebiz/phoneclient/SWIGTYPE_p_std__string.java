/*
 * Holds an opaque native string address with no way to free it.
 */
package com.ctrip.basebiz.phoneclient;

public class SWIGTYPE_p_std__string {
  private transient long swigCPtr;

  /**
   * The second argument is ignored.
   */
  protected SWIGTYPE_p_std__string(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__string() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__string obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
