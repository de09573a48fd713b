/*
 * Wraps a native event describing an outgoing SIP message: method, status code, branch, CSeq and
 * send time. Its lifecycle matches the received-signal event. It keeps a derived native address
 * and hands the upcast address to AbstractPhoneEvent, and delete frees the object through this
 * class's destructor only when it is owned before calling super.delete. typeCastPhoneEvent returns
 * a non-owning view, or null when the generic event is of another kind.
 */
package com.ctrip.basebiz.phoneclient;

public class SipSignalSendEvent extends AbstractPhoneEvent {
	protected SipSignalSendEvent(long cPtr, boolean cMemoryOwn) {
		// The upcast address goes to the superclass, while this class keeps the original address
		// for its own accessors.
		super(PhoneClientJNI.SipSignalSendEvent_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(SipSignalSendEvent obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized, and it clears the shared ownership flag before freeing, so the native
	 * destructor runs at most once even when finalization races with an explicit call.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PhoneClientJNI.delete_SipSignalSendEvent(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public SipSignalSendEvent() {
		this(PhoneClientJNI.new_SipSignalSendEvent(), true);
	}

	public String toString() {
		return PhoneClientJNI.SipSignalSendEvent_toString(swigCPtr, this);
	}

	public static SipSignalSendEvent typeCastPhoneEvent(PhoneEvent event) {
		long cPtr = PhoneClientJNI.SipSignalSendEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
		// The returned wrapper does not own the native event, so the caller must keep the original
		// event alive while using it.
		return (cPtr == 0) ? null : new SipSignalSendEvent(cPtr, false);
	}

	public void setMethod(String value) {
		PhoneClientJNI.SipSignalSendEvent_method_set(swigCPtr, this, value);
	}

	public String getMethod() {
		return PhoneClientJNI.SipSignalSendEvent_method_get(swigCPtr, this);
	}

	public void setStatusCode(int value) {
		PhoneClientJNI.SipSignalSendEvent_statusCode_set(swigCPtr, this, value);
	}

	public int getStatusCode() {
		return PhoneClientJNI.SipSignalSendEvent_statusCode_get(swigCPtr, this);
	}

	public void setBranch(String value) {
		PhoneClientJNI.SipSignalSendEvent_branch_set(swigCPtr, this, value);
	}

	public String getBranch() {
		return PhoneClientJNI.SipSignalSendEvent_branch_get(swigCPtr, this);
	}

	public void setCSeq(int value) {
		PhoneClientJNI.SipSignalSendEvent_cSeq_set(swigCPtr, this, value);
	}

	public int getCSeq() {
		return PhoneClientJNI.SipSignalSendEvent_cSeq_get(swigCPtr, this);
	}

	public void setSendTime(String value) {
		PhoneClientJNI.SipSignalSendEvent_sendTime_set(swigCPtr, this, value);
	}

	public String getSendTime() {
		return PhoneClientJNI.SipSignalSendEvent_sendTime_get(swigCPtr, this);
	}

	/**
	 * Native address of this derived object; 0 after delete.
	 */
	private transient long swigCPtr;

}
