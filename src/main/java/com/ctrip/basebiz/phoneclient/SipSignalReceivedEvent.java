/*
 * Wraps a native event describing a received SIP message: its method, status code, branch, CSeq,
 * receive time, source IP and a report value. The class keeps its own native address in swigCPtr
 * and passes the base-class view of that address to AbstractPhoneEvent. delete first frees the
 * object through this class's native destructor when it is owned, then lets the superclass clean
 * up its own state. typeCastPhoneEvent turns a generic PhoneEvent into this type via the native
 * side. Every accessor forwards the address and this wrapper to PhoneClientJNI.
 */
package com.ctrip.basebiz.phoneclient;

public class SipSignalReceivedEvent extends AbstractPhoneEvent {

	protected SipSignalReceivedEvent(long cPtr, boolean cMemoryOwn) {
		// The native upcast converts the derived address into the base-class address the
		// superclass stores; the two can differ, so each class keeps its own copy. The ownership
		// flag is the inherited swigCMemOwn.
		super(PhoneClientJNI.SipSignalReceivedEvent_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(SipSignalReceivedEvent obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Clears the inherited ownership flag before super.delete runs, and zeroes this class's
	 * address even when the object is only borrowed.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PhoneClientJNI.delete_SipSignalReceivedEvent(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public SipSignalReceivedEvent() {
		this(PhoneClientJNI.new_SipSignalReceivedEvent(), true);
	}

	public String toString() {
		// The text is built by the native object, not from the Java getters.
		return PhoneClientJNI.SipSignalReceivedEvent_toString(swigCPtr, this);
	}

	/**
	 * The native cast yields 0 when the event is not of this kind, which becomes null here. On
	 * success the wrapper is created without ownership, so deleting it never frees the event, and
	 * the original event must outlive it.
	 */
	public static SipSignalReceivedEvent typeCastPhoneEvent(PhoneEvent event) {
		long cPtr = PhoneClientJNI.SipSignalReceivedEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
		return (cPtr == 0) ? null : new SipSignalReceivedEvent(cPtr, false);
	}

	public void setMethod(String value) {
		PhoneClientJNI.SipSignalReceivedEvent_method_set(swigCPtr, this, value);
	}

	public String getMethod() {
		return PhoneClientJNI.SipSignalReceivedEvent_method_get(swigCPtr, this);
	}

	public void setStatusCode(int value) {
		PhoneClientJNI.SipSignalReceivedEvent_statusCode_set(swigCPtr, this, value);
	}

	public int getStatusCode() {
		return PhoneClientJNI.SipSignalReceivedEvent_statusCode_get(swigCPtr, this);
	}

	public void setBranch(String value) {
		PhoneClientJNI.SipSignalReceivedEvent_branch_set(swigCPtr, this, value);
	}

	public String getBranch() {
		return PhoneClientJNI.SipSignalReceivedEvent_branch_get(swigCPtr, this);
	}

	public void setCSeq(int value) {
		PhoneClientJNI.SipSignalReceivedEvent_cSeq_set(swigCPtr, this, value);
	}

	public int getCSeq() {
		return PhoneClientJNI.SipSignalReceivedEvent_cSeq_get(swigCPtr, this);
	}

	public void setReceiveTime(String value) {
		PhoneClientJNI.SipSignalReceivedEvent_receiveTime_set(swigCPtr, this, value);
	}

	public String getReceiveTime() {
		return PhoneClientJNI.SipSignalReceivedEvent_receiveTime_get(swigCPtr, this);
	}

	public void setReceivedIp(String value) {
		PhoneClientJNI.SipSignalReceivedEvent_receivedIp_set(swigCPtr, this, value);
	}

	public String getReceivedIp() {
		return PhoneClientJNI.SipSignalReceivedEvent_receivedIp_get(swigCPtr, this);
	}

	public void setReport(int value) {
		PhoneClientJNI.SipSignalReceivedEvent_report_set(swigCPtr, this, value);
	}

	public int getReport() {
		return PhoneClientJNI.SipSignalReceivedEvent_report_get(swigCPtr, this);
	}

	/**
	 * Derived-class native address, kept separately from the base-class address held by
	 * AbstractPhoneEvent.
	 */
	private transient long swigCPtr;

}
