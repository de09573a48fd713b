/*
 * Wraps one native SIP account-settings object so Java code can read and write its fields. Every
 * getter and setter forwards the stored native address, plus this wrapper, to a matching
 * PhoneClientJNI accessor, so no value is held on the Java side. Whether the native object is
 * freed depends on swigCMemOwn: delete frees it only when this wrapper owns it, then zeroes the
 * address so later calls to delete do nothing. The public constructor allocates a fresh native
 * object and takes ownership; the protected one wraps an address obtained elsewhere.
 */
package com.ctrip.basebiz.phoneclient;

public class SipAccountInfo {
	/**
	 * cMemoryOwn set to true makes this wrapper responsible for freeing cPtr in delete; set to
	 * false, it only borrows the address.
	 */
	protected SipAccountInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Returns 0 for a null wrapper so callers can hand a native function a null address instead of
	 * throwing NullPointerException.
	 */
	protected static long getCPtr(SipAccountInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		// Runs only when the garbage collector finalizes the wrapper; if delete was already called
		// explicitly, the zeroed address turns this into a no-op.
		delete();
	}

	/**
	 * Synchronized so two threads, or a thread and the finalizer, cannot both pass the checks and
	 * free the same native object. The ownership flag is cleared before the native free, and the
	 * address is zeroed even for a borrowed object.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PhoneClientJNI.delete_SipAccountInfo(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setRegistrar(String value) {
		// Passing this alongside the raw address keeps the wrapper, and so its native object,
		// reachable until the native call returns.
		PhoneClientJNI.SipAccountInfo_registrar_set(swigCPtr, this, value);
	}

	public String getRegistrar() {
		return PhoneClientJNI.SipAccountInfo_registrar_get(swigCPtr, this);
	}

	public void setDisplayName(String value) {
		PhoneClientJNI.SipAccountInfo_displayName_set(swigCPtr, this, value);
	}

	public String getDisplayName() {
		return PhoneClientJNI.SipAccountInfo_displayName_get(swigCPtr, this);
	}

	public void setPassword(String value) {
		PhoneClientJNI.SipAccountInfo_password_set(swigCPtr, this, value);
	}

	public String getPassword() {
		return PhoneClientJNI.SipAccountInfo_password_get(swigCPtr, this);
	}

	public void setAccount(String value) {
		PhoneClientJNI.SipAccountInfo_account_set(swigCPtr, this, value);
	}

	public String getAccount() {
		return PhoneClientJNI.SipAccountInfo_account_get(swigCPtr, this);
	}

	public void setProxy(String value) {
		PhoneClientJNI.SipAccountInfo_proxy_set(swigCPtr, this, value);
	}

	public String getProxy() {
		return PhoneClientJNI.SipAccountInfo_proxy_get(swigCPtr, this);
	}

	public void setClientId(String value) {
		PhoneClientJNI.SipAccountInfo_clientId_set(swigCPtr, this, value);
	}

	public String getClientId() {
		return PhoneClientJNI.SipAccountInfo_clientId_get(swigCPtr, this);
	}

	public void setDetectKeepALiveTime(int value) {
		PhoneClientJNI.SipAccountInfo_detectKeepALiveTime_set(swigCPtr, this, value);
	}

	public int getDetectKeepALiveTime() {
		return PhoneClientJNI.SipAccountInfo_detectKeepALiveTime_get(swigCPtr, this);
	}

	public void setRegisterRespondTimeout(int value) {
		PhoneClientJNI.SipAccountInfo_registerRespondTimeout_set(swigCPtr, this, value);
	}

	public int getRegisterRespondTimeout() {
		return PhoneClientJNI.SipAccountInfo_registerRespondTimeout_get(swigCPtr, this);
	}

	public void setEliminateNoiceLen(int value) {
		PhoneClientJNI.SipAccountInfo_eliminateNoiceLen_set(swigCPtr, this, value);
	}

	public int getEliminateNoiceLen() {
		return PhoneClientJNI.SipAccountInfo_eliminateNoiceLen_get(swigCPtr, this);
	}

	/**
	 * Native object address; 0 once delete has run.
	 */
	private transient long swigCPtr;
	/**
	 * True only while this wrapper is responsible for freeing the native object; cleared by
	 * delete.
	 */
	protected transient boolean swigCMemOwn;

	public SipAccountInfo() {
		// Allocates a new native object and owns it, so delete or finalization frees it.
		this(PhoneClientJNI.new_SipAccountInfo(), true);
	}

}
