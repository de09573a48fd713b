/*
 * Maps SIP status codes, plus several client-specific states, between native ints and Java
 * constants. Each constant's int is read once from a PhoneClientJNI getter while the enum is
 * initialized, so the Java side never hard-codes the numbers. swigValue gives the int back for
 * native calls, and swigToEnum converts a native int into a constant. The SwigNext counter lets
 * constants without an explicit value continue from the previous one, but every constant shown
 * passes a value.
 */
package com.ctrip.basebiz.phoneclient;

public enum StatusCodeByPjsip {
	/**
	 * All of these getters are called during class initialization, so a failure in any of them
	 * surfaces as an error the first time the enum is touched.
	 */
	SC_PJSIP_TRYING(PhoneClientJNI.SC_PJSIP_TRYING_get()), SC_PJSIP_RINGING(PhoneClientJNI.SC_PJSIP_RINGING_get()), SC_PJSIP_CALL_BEING_FORWARDED(PhoneClientJNI.SC_PJSIP_CALL_BEING_FORWARDED_get()), SC_PJSIP_QUEUED(PhoneClientJNI.SC_PJSIP_QUEUED_get()), SC_PJSIP_PROGRESS(PhoneClientJNI.SC_PJSIP_PROGRESS_get()), SC_PJSIP_OK(PhoneClientJNI.SC_PJSIP_OK_get()), SC_PJSIP_ACCEPTED(PhoneClientJNI.SC_PJSIP_ACCEPTED_get()), SC_PJSIP_MULTIPLE_CHOICES(PhoneClientJNI.SC_PJSIP_MULTIPLE_CHOICES_get()), SC_PJSIP_MOVED_PERMANENTLY(PhoneClientJNI.SC_PJSIP_MOVED_PERMANENTLY_get()), SC_PJSIP_MOVED_TEMPORARILY(PhoneClientJNI.SC_PJSIP_MOVED_TEMPORARILY_get()), SC_PJSIP_USE_PROXY(PhoneClientJNI.SC_PJSIP_USE_PROXY_get()), SC_PJSIP_ALTERNATIVE_SERVICE(PhoneClientJNI.SC_PJSIP_ALTERNATIVE_SERVICE_get()), SC_PJSIP_BAD_REQUEST(PhoneClientJNI.SC_PJSIP_BAD_REQUEST_get()), SC_PJSIP_UNAUTHORIZED(PhoneClientJNI.SC_PJSIP_UNAUTHORIZED_get()), SC_PJSIP_PAYMENT_REQUIRED(PhoneClientJNI.SC_PJSIP_PAYMENT_REQUIRED_get()), SC_PJSIP_FORBIDDEN(PhoneClientJNI.SC_PJSIP_FORBIDDEN_get()), SC_PJSIP_NOT_FOUND(PhoneClientJNI.SC_PJSIP_NOT_FOUND_get()), SC_PJSIP_METHOD_NOT_ALLOWED(PhoneClientJNI.SC_PJSIP_METHOD_NOT_ALLOWED_get()), SC_PJSIP_NOT_ACCEPTABLE(PhoneClientJNI.SC_PJSIP_NOT_ACCEPTABLE_get()), SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED(PhoneClientJNI.SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED_get()), SC_PJSIP_REQUEST_TIMEOUT(PhoneClientJNI.SC_PJSIP_REQUEST_TIMEOUT_get()), SC_PJSIP_GONE(PhoneClientJNI.SC_PJSIP_GONE_get()), SC_PJSIP_REQUEST_ENTITY_TOO_LARGE(PhoneClientJNI.SC_PJSIP_REQUEST_ENTITY_TOO_LARGE_get()), SC_PJSIP_REQUEST_URI_TOO_LONG(PhoneClientJNI.SC_PJSIP_REQUEST_URI_TOO_LONG_get()), SC_PJSIP_UNSUPPORTED_MEDIA_TYPE(PhoneClientJNI.SC_PJSIP_UNSUPPORTED_MEDIA_TYPE_get()), SC_PJSIP_UNSUPPORTED_URI_SCHEME(PhoneClientJNI.SC_PJSIP_UNSUPPORTED_URI_SCHEME_get()), SC_PJSIP_BAD_EXTENSION(PhoneClientJNI.SC_PJSIP_BAD_EXTENSION_get()), SC_PJSIP_EXTENSION_REQUIRED(PhoneClientJNI.SC_PJSIP_EXTENSION_REQUIRED_get()), SC_PJSIP_SESSION_TIMER_TOO_SMALL(PhoneClientJNI.SC_PJSIP_SESSION_TIMER_TOO_SMALL_get()), SC_PJSIP_INTERVAL_TOO_BRIEF(PhoneClientJNI.SC_PJSIP_INTERVAL_TOO_BRIEF_get()), SC_PJSIP_REQUEST_LINE_MODIFY(PhoneClientJNI.SC_PJSIP_REQUEST_LINE_MODIFY_get()), SC_PJSIP_TEMPORARILY_UNAVAILABLE(PhoneClientJNI.SC_PJSIP_TEMPORARILY_UNAVAILABLE_get()), SC_PJSIP_CALL_TSX_DOES_NOT_EXIST(PhoneClientJNI.SC_PJSIP_CALL_TSX_DOES_NOT_EXIST_get()), SC_PJSIP_LOOP_DETECTED(PhoneClientJNI.SC_PJSIP_LOOP_DETECTED_get()), SC_PJSIP_TOO_MANY_HOPS(PhoneClientJNI.SC_PJSIP_TOO_MANY_HOPS_get()), SC_PJSIP_ADDRESS_INCOMPLETE(PhoneClientJNI.SC_PJSIP_ADDRESS_INCOMPLETE_get()), SC_PJSIP_AC_AMBIGUOUS(PhoneClientJNI.SC_PJSIP_AC_AMBIGUOUS_get()), SC_PJSIP_BUSY_HERE(PhoneClientJNI.SC_PJSIP_BUSY_HERE_get()), SC_PJSIP_REQUEST_TERMINATED(PhoneClientJNI.SC_PJSIP_REQUEST_TERMINATED_get()), SC_PJSIP_NOT_ACCEPTABLE_HERE(PhoneClientJNI.SC_PJSIP_NOT_ACCEPTABLE_HERE_get()), SC_PJSIP_BAD_EVENT(PhoneClientJNI.SC_PJSIP_BAD_EVENT_get()), SC_PJSIP_REQUEST_UPDATED(PhoneClientJNI.SC_PJSIP_REQUEST_UPDATED_get()), SC_PJSIP_REQUEST_PENDING(PhoneClientJNI.SC_PJSIP_REQUEST_PENDING_get()), SC_PJSIP_UNDECIPHERABLE(PhoneClientJNI.SC_PJSIP_UNDECIPHERABLE_get()), SC_PJSIP_INTERNAL_SERVER_ERROR(PhoneClientJNI.SC_PJSIP_INTERNAL_SERVER_ERROR_get()), SC_PJSIP_NOT_IMPLEMENTED(PhoneClientJNI.SC_PJSIP_NOT_IMPLEMENTED_get()), SC_PJSIP_BAD_GATEWAY(PhoneClientJNI.SC_PJSIP_BAD_GATEWAY_get()), SC_PJSIP_SERVICE_UNAVAILABLE(PhoneClientJNI.SC_PJSIP_SERVICE_UNAVAILABLE_get()), SC_PJSIP_SERVER_TIMEOUT(PhoneClientJNI.SC_PJSIP_SERVER_TIMEOUT_get()), SC_PJSIP_VERSION_NOT_SUPPORTED(PhoneClientJNI.SC_PJSIP_VERSION_NOT_SUPPORTED_get()), SC_PJSIP_MESSAGE_TOO_LARGE(PhoneClientJNI.SC_PJSIP_MESSAGE_TOO_LARGE_get()), SC_PJSIP_PRECONDITION_FAILURE(PhoneClientJNI.SC_PJSIP_PRECONDITION_FAILURE_get()), SC_PJSIP_BUSY_EVERYWHERE(PhoneClientJNI.SC_PJSIP_BUSY_EVERYWHERE_get()), SC_PJSIP_DECLINE(PhoneClientJNI.SC_PJSIP_DECLINE_get()), SC_PJSIP_DOES_NOT_EXIST_ANYWHERE(PhoneClientJNI.SC_PJSIP_DOES_NOT_EXIST_ANYWHERE_get()), SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE(PhoneClientJNI.SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE_get()), SC_PJSIP_TSX_TIMEOUT(PhoneClientJNI.SC_PJSIP_TSX_TIMEOUT_get()), SC_PJSIP_TSX_TRANSPORT_ERROR(PhoneClientJNI.SC_PJSIP_TSX_TRANSPORT_ERROR_get()), SC_PJSIP_UNKNOWN(PhoneClientJNI.SC_PJSIP_UNKNOWN_get()), SC_PJSIP__force_32bit(PhoneClientJNI.SC_PJSIP__force_32bit_get()), SC_PJSIP_TIMEOUT_FAILED(PhoneClientJNI.SC_PJSIP_TIMEOUT_FAILED_get()), SC_PJSIP_BACKGROUND_TO_FROND(PhoneClientJNI.SC_PJSIP_BACKGROUND_TO_FROND_get()), SC_PJSIP_CONNECTING(PhoneClientJNI.SC_PJSIP_CONNECTING_get()), SC_PJSIP_FORCED_LOGOFF(PhoneClientJNI.SC_PJSIP_FORCED_LOGOFF_get()), SC_PJSIP_DETECT_LOGOFF(PhoneClientJNI.SC_PJSIP_DETECT_LOGOFF_get());

	public final int swigValue() {
		// Returns the native int this constant was created with, which is what native calls
		// expect, not ordinal().
		return swigValue;
	}

	/**
	 * Tries the value as an array index first, and accepts that slot only if its stored value
	 * really matches. For example, a value of 1000 is larger than the number of constants, so the
	 * loop decides. If two constants share a value, the one declared first wins.
	 */
	public static StatusCodeByPjsip swigToEnum(int swigValue) {
		StatusCodeByPjsip[] swigValues = StatusCodeByPjsip.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (StatusCodeByPjsip swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		// Unknown values throw instead of returning null, so an unmapped native code fails at the
		// conversion point.
		throw new IllegalArgumentException("No enum " + StatusCodeByPjsip.class + " with value " + swigValue);
	}

	private StatusCodeByPjsip() {
		// Takes the value after the previous constant's value, then advances the counter for the
		// next one.
		this.swigValue = SwigNext.next++;
	}

	private StatusCodeByPjsip(int swigValue) {
		// Records value plus one so a following constant without an explicit value would continue
		// the sequence.
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}

	private StatusCodeByPjsip(StatusCodeByPjsip swigEnum) {
		// Gives this constant the same int as another one, then continues the counter from that
		// value.
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue + 1;
	}

	/**
	 * The native value, fixed at construction.
	 */
	private final int swigValue;

	/**
	 * Kept in a nested class because Java forbids enum constructors from touching the enum's own
	 * non-constant static fields; this holder is initialized separately, before the first
	 * constructor needs it.
	 */
	private static class SwigNext {
		private static int next = 0;
	}
}
