/*
 * Declares the request for a human-agent chat and its reply. The request carries the content type,
 * business, partner and order details to the startCounsel path, and the reply gives a status and
 * the conversation to open, with its partner, chat type and thread.
 */
package ctrip.android.imlib.sdk.implus;

import ctrip.android.http.BaseHTTPRequest;

/**
 * Asks the service for a human agent: a group chat with the user, the business's agent and a
 * topic thread.
 */
public class StartCounselAPI {

    public enum ContentType {
        IM
    }

    public static class orderInfoV2 {
        public String pageId;
        public Object extProperty;
    }

    public static class StartCounselRequest extends BaseHTTPRequest {
        public String contentType;
        public int bizType;
        public String buType;
        public String partnerJid;
        public orderInfoV2 orderInfo;
        public String referer;
        public String userProfile;

        public StartCounselRequest(ContentType contentType, int bizType, String buType, String partnerJid,
                                   orderInfoV2 orderInfo, String referer, String userProfile) {
            // The enum is stored by name, so IM goes out as the string "IM".
            this.contentType = contentType.name();
            this.bizType = bizType;
            this.buType = buType;
            this.partnerJid = partnerJid;
            this.orderInfo = orderInfo;
            this.referer = referer;
            this.userProfile = userProfile;
        }

        @Override
        protected String getPath() {
            return "im/json/startCounsel";
        }
    }

    public static class Status {
        /**
         * Unlike AIChatAPI.Status, whose code is an int, this status code is a String.
         */
        public String code;
    }

    public static class Conversation {
        public String partnerJid;
        public String chatType;
        public int gType;
        public String threadId;
    }

    public static class StartCounselResponse {
        public Status status;
        public Conversation conversation;
    }
}
