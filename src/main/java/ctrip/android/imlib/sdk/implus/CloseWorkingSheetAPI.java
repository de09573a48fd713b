/*
 * Declares the request the user sends to end an agent's service in a group, naming the agent, the
 * customer and the group id, and a reply that holds only a status, reusing AIChatAPI.Status.
 */
package ctrip.android.imlib.sdk.implus;

import ctrip.android.http.BaseHTTPRequest;

/** The user ends the agent's service in a group chat. */
public class CloseWorkingSheetAPI {

    public static class CloseWorkSheetByCustomerRequestType extends BaseHTTPRequest {
        public String agentUid;
        public String customerUid;
        /**
         * gid is a String here, while AIChatAPI carries group ids as long values.
         */
        public String gid;

        public CloseWorkSheetByCustomerRequestType(String agentUid, String customerUid, String gid) {
            this.agentUid = agentUid;
            this.customerUid = customerUid;
            this.gid = gid;
        }

        @Override
        protected String getPath() {
            return "im/json/closeWorkSheetByCustomer";
        }
    }

    public static class CloseWorkSheetByCustomerResponseType {
        public AIChatAPI.Status status;
    }
}
