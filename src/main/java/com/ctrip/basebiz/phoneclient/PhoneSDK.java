/*
 * Wraps a native phone engine object behind a Java API. The instance holds the native object's
 * address in swigCPtr, and every method forwards that address plus this wrapper to a
 * PhoneClientJNI call. Integer results come back as ErrorCodeType through swigToEnum. Returned
 * native pointers are wrapped in ErrorTypeAndUUID, PhoneCallInfo or vector wrappers. swigCMemOwn
 * decides whether delete, called directly or from finalize, asks the native side to delete the
 * object. Once delete has run, swigCPtr is 0 and later calls pass 0 to the native side.
 */
package com.ctrip.basebiz.phoneclient;

public class PhoneSDK {
  /**
   * Address of the native object; 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete must ask the native side to delete the object. When false, delete only
   * forgets the address.
   */
  protected transient boolean swigCMemOwn;
  
  protected PhoneSDK(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Maps a null wrapper to 0, so native calls receive a zero pointer for an absent argument.
   */
  protected static long getCPtr(PhoneSDK obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Garbage-collection path into the same cleanup as an explicit delete.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so a finalizer and an explicit call cannot both delete. The flag is cleared
   * before the native delete, and the address is zeroed even when not owned, so a second call does
   * nothing.
   */
  public synchronized void delete() {
    if(swigCPtr !=0)
      if(swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneSDK(swigCPtr);
      }
    swigCPtr=0;
  }
  
  /**
   * Drops ownership first, so the following delete only zeroes the address and never calls
   * delete_PhoneSDK.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  /**
   * After this, delete no longer frees the native object, and the native side is told the Java
   * side gave it up.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PhoneClientJNI.PhoneSDK_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PhoneClientJNI.PhoneSDK_change_ownership(this, swigCPtr, true);
  }
  
  
  /**
   * Creates the native object from the listener's pointer and keeps ownership (true).
   * director_connect must follow this(...) because it needs swigCPtr set, and it links the native
   * object back to this Java instance.
   */
  public PhoneSDK(PhoneEventListener pListener) {
    this(PhoneClientJNI.new_PhoneSDK(PhoneEventListener.getCPtr(pListener), pListener), true);
    PhoneClientJNI.PhoneSDK_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  
  public  void registerThread() {
     PhoneClientJNI.PhoneSDK_registerThread(swigCPtr, this);
  }
  
  
  public void addEventListener(PhoneEventListener pListener) {
     PhoneClientJNI.PhoneSDK_addEventListener(swigCPtr, this, PhoneEventListener.getCPtr(pListener), pListener);
  }
  
  
  public void removeEventListener(PhoneEventListener pListener) {
     PhoneClientJNI.PhoneSDK_removeEventListener(swigCPtr, this, PhoneEventListener.getCPtr(pListener), pListener);
  }
  
  
  /**
   * Passing this along with the pointer keeps the wrapper reachable during the native call, so
   * finalize cannot delete the object mid-call; every method here does the same.
   */
  public ErrorCodeType init(PhoneInfo agentInfo) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_init(swigCPtr, this, PhoneInfo.getCPtr(agentInfo), agentInfo));
  }
  
  
  /**
   * The returned native result is wrapped with ownership true, so the ErrorTypeAndUUID wrapper
   * takes charge of it.
   */
  public ErrorTypeAndUUID call(String dnis, String uui, String ext) {
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_call(swigCPtr, this, dnis, uui, ext), true);
  }
  
  
  public ErrorTypeAndUUID answer() {
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_answer(swigCPtr, this), true);
  }
  
  
  public ErrorCodeType hold() {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hold__SWIG_0(swigCPtr, this));
  }
  
  
  /**
   * Each overload maps to its own numbered native entry point: hold() uses _SWIG_0 and
   * hold(String) uses _SWIG_1.
   */
  public ErrorCodeType hold(String clientUUID) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hold__SWIG_1(swigCPtr, this, clientUUID));
  }
  
  
  public boolean destroy() {
    return PhoneClientJNI.PhoneSDK_destroy(swigCPtr, this);
  }
  
  
  public ErrorCodeType retrieve() {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_retrieve__SWIG_0(swigCPtr, this));
  }
  
  
  public ErrorCodeType retrieve(String clientUUID) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_retrieve__SWIG_1(swigCPtr, this, clientUUID));
  }
  
  
  /**
   * Numbering here is the reverse of hold and retrieve: hangup(String) uses _SWIG_0 and hangup()
   * uses _SWIG_1.
   */
  public ErrorCodeType hangup(String clientUUID) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hangup__SWIG_0(swigCPtr, this, clientUUID));
  }
  
  
  public ErrorCodeType hangup() {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hangup__SWIG_1(swigCPtr, this));
  }
  
  
  /**
   * Three transfer overloads exist (_SWIG_0 to _SWIG_2). Only the dnis/uui/ext form returns an
   * ErrorTypeAndUUID.
   */
  public ErrorCodeType transfer() {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_transfer__SWIG_0(swigCPtr, this));
  }
  
  
  public ErrorCodeType conference() {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_conference__SWIG_0(swigCPtr, this));
  }
  
  
  public ErrorCodeType conference(String activeClientUUID, String holdClientUUID) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_conference__SWIG_1(swigCPtr, this, activeClientUUID, holdClientUUID));
  }
  
  
  public ErrorCodeType consultation(String dnis, String uui, String ext) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_consultation(swigCPtr, this, dnis, uui, ext));
  }
  
  
  public ErrorCodeType sendDTMF(String dtmf) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_sendDTMF(swigCPtr, this, dtmf));
  }
  
  
  /**
   * muteType.swigValue() is read in Java first, so a null muteType throws NullPointerException
   * before any native call.
   */
  public ErrorCodeType setMute(MuteType muteType) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setMute(swigCPtr, this, muteType.swigValue()));
  }
  
  
  public ErrorTypeAndUUID complexTransfer(String dnis, String uui, String ext) {
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_complexTransfer(swigCPtr, this, dnis, uui, ext), true);
  }
  
  
  public ErrorTypeAndUUID transfer(String dnis, String uui, String ext) {
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_transfer__SWIG_1(swigCPtr, this, dnis, uui, ext), true);
  }
  
  
  public ErrorCodeType transfer(String activeCallId, String holdCallId) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_transfer__SWIG_2(swigCPtr, this, activeCallId, holdCallId));
  }
  
  
  public ErrorCodeType invite(String dnis, String uui, String ext) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_invite(swigCPtr, this, dnis, uui, ext));
  }
  
  
  public void handleEvent(PhoneEvent pPhoneEvent) {
     PhoneClientJNI.PhoneSDK_handleEvent(swigCPtr, this, PhoneEvent.getCPtr(pPhoneEvent), pPhoneEvent);
  }
  
  
  public int getECConfigOptions() {
    return PhoneClientJNI.PhoneSDK_getECConfigOptions(swigCPtr, this);
  }
  
  
  public int getECConfigTailLen() {
    return PhoneClientJNI.PhoneSDK_getECConfigTailLen(swigCPtr, this);
  }
  
  
  public void setECConfig(int options, int tailLen) {
     PhoneClientJNI.PhoneSDK_setECConfig(swigCPtr, this, options, tailLen);
  }
  
  
  /**
   * A 0 pointer becomes null. Otherwise the PhoneCallInfo wrapper is built with ownership false,
   * unlike the owned vector from getAllCallInfo.
   */
  public PhoneCallInfo getCurrentCallInfo() {
    long cPtr = PhoneClientJNI.PhoneSDK_getCurrentCallInfo(swigCPtr, this);
    return (cPtr == 0) ? null : new PhoneCallInfo(cPtr, false);
  }
  
  
  public void setDataPath(String dataPath) {
     PhoneClientJNI.PhoneSDK_setDataPath(swigCPtr, this, dataPath);
  }
  
  
  public void setRingback(RingbackOccurType ringbackOccurType, boolean ringback) {
     PhoneClientJNI.PhoneSDK_setRingback(swigCPtr, this, ringbackOccurType.swigValue(), ringback);
  }
  
  
  public ErrorCodeType setMediaRoute(MediaRoute mediaRoute) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setMediaRoute(swigCPtr, this, mediaRoute.swigValue()));
  }
  
  
  public int getMediaRoute() {
    return PhoneClientJNI.PhoneSDK_getMediaRoute(swigCPtr, this);
  }
  
  
  public ErrorCodeType setVolume(MediaType mediaType, int volume) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setVolume(swigCPtr, this, mediaType.swigValue(), volume));
  }
  
  
  public int getVolume(MediaType mediaType) {
    return PhoneClientJNI.PhoneSDK_getVolume(swigCPtr, this, mediaType.swigValue());
  }
  
  
  /**
   * The vector is wrapped with ownership true, so this wrapper is in charge of the returned native
   * vector.
   */
  public PhoneCallInfoVector getAllCallInfo() {
    return new PhoneCallInfoVector(PhoneClientJNI.PhoneSDK_getAllCallInfo(swigCPtr, this), true);
  }
  
  
  public ErrorCodeType playVoice(String path, int channelType) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_playVoice(swigCPtr, this, path, channelType));
  }
  
  
  public boolean ipAddressChanged() {
    return PhoneClientJNI.PhoneSDK_ipAddressChanged(swigCPtr, this);
  }
  
  
  /**
   * Same null and non-owning handling as getCurrentCallInfo, but the call is looked up by
   * clientUUID.
   */
  public PhoneCallInfo getPhoneCallInfo(String clientUUID) {
    long cPtr = PhoneClientJNI.PhoneSDK_getPhoneCallInfo(swigCPtr, this, clientUUID);
    return (cPtr == 0) ? null : new PhoneCallInfo(cPtr, false);
  }
  
  
  public String getCallDump(String clientUUID) {
    return PhoneClientJNI.PhoneSDK_getCallDump(swigCPtr, this, clientUUID);
  }
  
  
  /**
   * A null surface is passed as address 0 through SWIGTYPE_p_void.getCPtr.
   */
  public void startVideoPreview(SWIGTYPE_p_void surface) {
     PhoneClientJNI.PhoneSDK_startVideoPreview(swigCPtr, this, SWIGTYPE_p_void.getCPtr(surface));
  }
  
  
  public void stopVideoPreview() {
     PhoneClientJNI.PhoneSDK_stopVideoPreview(swigCPtr, this);
  }
  
  
  public void showVideoWindow(SWIGTYPE_p_void surface) {
     PhoneClientJNI.PhoneSDK_showVideoWindow(swigCPtr, this, SWIGTYPE_p_void.getCPtr(surface));
  }
  
  
  public void hideVideoWindow() {
     PhoneClientJNI.PhoneSDK_hideVideoWindow(swigCPtr, this);
  }
  
  
  /**
   * The codec list is returned as an owned CodecIdVector.
   */
  public CodecIdVector getCodecEnum() {
    return new CodecIdVector(PhoneClientJNI.PhoneSDK_getCodecEnum(swigCPtr, this), true);
  }
  
  
  public void codecSetPriority(String codec_id) {
     PhoneClientJNI.PhoneSDK_codecSetPriority(swigCPtr, this, codec_id);
  }
  
  
  public void trackOperationExceptionMethod(int operationId) {
     PhoneClientJNI.PhoneSDK_trackOperationExceptionMethod(swigCPtr, this, operationId);
  }

  public int getRxCount() {
    return PhoneClientJNI.PhoneSDK_getRxCount(swigCPtr, this);
  }
  
  
  /**
   * Both the account's native pointer and the object itself are passed, keeping sipAccountInfo
   * reachable for the duration of the call.
   */
  public ErrorCodeType updateRegisterAccount(SipAccountInfo sipAccountInfo) {
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_updateRegisterAccount(swigCPtr, this, SipAccountInfo.getCPtr(sipAccountInfo), sipAccountInfo));
  }

}
