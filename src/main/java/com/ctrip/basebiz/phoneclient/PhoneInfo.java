/*
 * Native configuration record for the phone client. It bundles nested settings objects, a
 * transport enum, several integer settings and a log writer, each read or written in native memory
 * through PhoneClientJNI. Getters for nested objects return wrappers that do not own their memory.
 * The record itself is freed by delete or finalization only when the public constructor created
 * it.
 */
package com.ctrip.basebiz.phoneclient;

public class PhoneInfo {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PhoneInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PhoneInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership check comes first, so a borrowed record is never freed from here. Zeroing the
    // pointer makes later calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSipAccountInfo(SipAccountInfo value) {
    // The nested object is passed as its native pointer, with the Java object alongside it for the
    // duration of the call.
    PhoneClientJNI.PhoneInfo_sipAccountInfo_set(swigCPtr, this, SipAccountInfo.getCPtr(value), value);
  }

  public SipAccountInfo getSipAccountInfo() {
    long cPtr = PhoneClientJNI.PhoneInfo_sipAccountInfo_get(swigCPtr, this);
    // A zero native pointer yields null. Otherwise the wrapper is non-owning, so deleting it frees
    // nothing; the same holds for the other nested getters below.
    return (cPtr == 0) ? null : new SipAccountInfo(cPtr, false);
  }

  public void setJetterBufferConfig(JetterBufferConfig value) {
    PhoneClientJNI.PhoneInfo_jetterBufferConfig_set(swigCPtr, this, JetterBufferConfig.getCPtr(value), value);
  }

  public JetterBufferConfig getJetterBufferConfig() {
    long cPtr = PhoneClientJNI.PhoneInfo_jetterBufferConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new JetterBufferConfig(cPtr, false);
  }

  public void setEchoConfig(EchoConfig value) {
    PhoneClientJNI.PhoneInfo_echoConfig_set(swigCPtr, this, EchoConfig.getCPtr(value), value);
  }

  public EchoConfig getEchoConfig() {
    long cPtr = PhoneClientJNI.PhoneInfo_echoConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EchoConfig(cPtr, false);
  }

  public void setLatencyConfig(LatencyConfig value) {
    PhoneClientJNI.PhoneInfo_latencyConfig_set(swigCPtr, this, LatencyConfig.getCPtr(value), value);
  }

  public LatencyConfig getLatencyConfig() {
    long cPtr = PhoneClientJNI.PhoneInfo_latencyConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LatencyConfig(cPtr, false);
  }

  public void setHangupVoiceFiles(HangupVoiceFiles value) {
    PhoneClientJNI.PhoneInfo_hangupVoiceFiles_set(swigCPtr, this, HangupVoiceFiles.getCPtr(value), value);
  }

  public HangupVoiceFiles getHangupVoiceFiles() {
    long cPtr = PhoneClientJNI.PhoneInfo_hangupVoiceFiles_get(swigCPtr, this);
    return (cPtr == 0) ? null : new HangupVoiceFiles(cPtr, false);
  }

  public void setSdkTransportConfig(SDKTransportConfig value) {
    // The enum crosses as its integer value, so a null argument throws NullPointerException before
    // the native call.
    PhoneClientJNI.PhoneInfo_sdkTransportConfig_set(swigCPtr, this, value.swigValue());
  }

  public SDKTransportConfig getSdkTransportConfig() {
    // The stored integer is converted back into a constant through SDKTransportConfig.swigToEnum.
    return SDKTransportConfig.swigToEnum(PhoneClientJNI.PhoneInfo_sdkTransportConfig_get(swigCPtr, this));
  }

  public void setAutoDestroyTime(int value) {
    // The value goes to native code unchanged. This and the other integer setters below do no
    // range check on the Java side.
    PhoneClientJNI.PhoneInfo_autoDestroyTime_set(swigCPtr, this, value);
  }

  public int getAutoDestroyTime() {
    return PhoneClientJNI.PhoneInfo_autoDestroyTime_get(swigCPtr, this);
  }

  public void setEventWaitTime(int value) {
    PhoneClientJNI.PhoneInfo_eventWaitTime_set(swigCPtr, this, value);
  }

  public int getEventWaitTime() {
    return PhoneClientJNI.PhoneInfo_eventWaitTime_get(swigCPtr, this);
  }

  public void setRegisterSignalTimeout(int value) {
    PhoneClientJNI.PhoneInfo_registerSignalTimeout_set(swigCPtr, this, value);
  }

  public int getRegisterSignalTimeout() {
    return PhoneClientJNI.PhoneInfo_registerSignalTimeout_get(swigCPtr, this);
  }

  public void setKeepAliveSend(int value) {
    PhoneClientJNI.PhoneInfo_keepAliveSend_set(swigCPtr, this, value);
  }

  public int getKeepAliveSend() {
    return PhoneClientJNI.PhoneInfo_keepAliveSend_get(swigCPtr, this);
  }

  public void setRegisterTime(int value) {
    PhoneClientJNI.PhoneInfo_registerTime_set(swigCPtr, this, value);
  }

  public int getRegisterTime() {
    return PhoneClientJNI.PhoneInfo_registerTime_get(swigCPtr, this);
  }

  public void setM_pPhoneLogWriter(AbstractPhoneLogWriter value) {
    // The writer is passed by its native pointer together with the Java object.
    PhoneClientJNI.PhoneInfo_m_pPhoneLogWriter_set(swigCPtr, this, AbstractPhoneLogWriter.getCPtr(value), value);
  }

  public AbstractPhoneLogWriter getM_pPhoneLogWriter() {
    long cPtr = PhoneClientJNI.PhoneInfo_m_pPhoneLogWriter_get(swigCPtr, this);
    // Each read builds a new non-owning AbstractPhoneLogWriter wrapper, so the object passed to
    // the setter, or a subclass instance, does not come back by identity.
    return (cPtr == 0) ? null : new AbstractPhoneLogWriter(cPtr, false);
  }

  public PhoneInfo() {
    // Allocates a new native record that this wrapper owns.
    this(PhoneClientJNI.new_PhoneInfo(), true);
  }

}
