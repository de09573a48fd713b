/*
 * Wraps a native log writer that Java code can subclass to receive log lines: the public
 * constructor builds an owned native writer from three log levels and a path, then connects it
 * back to this instance. write() calls the plain native entry for an exact AbstractPhoneLogWriter
 * and the explicit base entry for subclasses, while the getters read the native levels and path
 * back. delete() frees the native writer only when owned and zeroes the pointer, so later calls
 * pass 0.
 */
package com.ctrip.basebiz.phoneclient;

public class AbstractPhoneLogWriter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AbstractPhoneLogWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AbstractPhoneLogWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
  swigCMemOwn = false;
  PhoneClientJNI.delete_AbstractPhoneLogWriter(swigCPtr);
      } swigCPtr = 0;
    }

  } protected void swigDirectorDisconnect() {
    // Drops the Java link without freeing native memory, since ownership is cleared before
    // delete() runs.
    swigCMemOwn = false;
    delete();

  } public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Keeps the Java flag and the native side in agreement; with ownership released, delete() and
    // finalize() leave the native writer allocated.
    PhoneClientJNI.AbstractPhoneLogWriter_change_ownership(this, swigCPtr, false);

  } public void swigTakeOwnership() {
    swigCMemOwn = true;
    PhoneClientJNI.AbstractPhoneLogWriter_change_ownership(this, swigCPtr, true);

  } public AbstractPhoneLogWriter(PjsipLogLevel logLevel, PjsipLogLevel consoleLogLevel, PjsipLogLevel msgLogLevel, String sdCardPath) {
    this(PhoneClientJNI.new_AbstractPhoneLogWriter(logLevel.swigValue(), consoleLogLevel.swigValue(), msgLogLevel.swigValue(), sdCardPath), true);
    PhoneClientJNI.AbstractPhoneLogWriter_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void write(PjsipLogLevel logLevel, int thread_id, String threadName, String msgBuffer) {
    if(getClass() == AbstractPhoneLogWriter.class) PhoneClientJNI.AbstractPhoneLogWriter_write(swigCPtr, this, logLevel.swigValue(), thread_id, threadName, msgBuffer); else PhoneClientJNI.AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(swigCPtr, this, logLevel.swigValue(), thread_id, threadName, msgBuffer);
  }

  public PjsipLogLevel getLogLevel() {
    return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getLogLevel(swigCPtr, this));
  }

  public PjsipLogLevel getConsoleLogLevel() {
    return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getConsoleLogLevel(swigCPtr, this));
  }

  public PjsipLogLevel getMsgLogLevel() {
    return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getMsgLogLevel(swigCPtr, this));
  }

  public String getSdCardPath() {
  return PhoneClientJNI.AbstractPhoneLogWriter_getSdCardPath(swigCPtr, this);
  }

}
