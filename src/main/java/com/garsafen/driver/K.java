package com.garsafen.driver;

/**
 * Handler codes of the older request screens, on the values the live request path uses.
 */
public class K {

	public static class NetId {
		/** No connection: NetRunnable's what 0 (Contact.NET_ERROR). */
		public static final int ERROR = Contact.NET_ERROR;
		/** Server time-out (errorcode "10002"): Contact.TIME_ERROR. */
		public static final int TIMEOUT = Contact.TIME_ERROR;
		/** A reply that cannot be read: Contact.OTHER_ERROR. */
		public static final int ERROR_DATA = Contact.OTHER_ERROR;
		/** A refusal with the server's userMsg in msg.obj. */
		public static final int ERROR_OTHER = 2;
	}
}
