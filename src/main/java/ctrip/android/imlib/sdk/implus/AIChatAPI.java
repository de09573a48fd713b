/*
 * Declares the request and response shapes for two service calls: starting an assistant chat and
 * sending the assistant a message. Each request class extends BaseHTTPRequest and names its
 * endpoint through getPath, with its public fields set once in the constructor. The response
 * classes are plain public fields filled from the reply. A start reply gives the group and thread
 * id that a later send request carries back, together with a local id and the message body.
 */
package ctrip.android.imlib.sdk.implus;

import java.util.List;

import ctrip.android.http.BaseHTTPRequest;

/**
 * The service's assistant: start an assistant group chat, and send it a question.
 */
public class AIChatAPI {

    public static class OrderInfo {
        public String pageId;
        public Object extProperty;
    }

    public static class AcdInfo {
        public String buType;
        public String partnerId;
    }

    public static class Status {
        public int code;
    }

    public static class GroupInfo {
        public long groupId;
        public String groupName;
        public int gType;
    }

    public static class Member {
        public boolean isBot;
    }

    public static class StartAIChatRequestType extends BaseHTTPRequest {
        public int bizType;
        public String buType;
        /**
         * partnerId is a number here, unlike the String partnerId inside AcdInfo.
         */
        public long partnerId;
        public Object aiParam;
        public OrderInfo orderInfo;
        public AcdInfo acdInfo;
        public String userProfile;

        public StartAIChatRequestType(int bizType, String buType, long partnerId, Object aiParam,
                                      OrderInfo orderInfo, AcdInfo acdInfo, String userProfile) {
            this.bizType = bizType;
            this.buType = buType;
            this.partnerId = partnerId;
            this.aiParam = aiParam;
            this.orderInfo = orderInfo;
            this.acdInfo = acdInfo;
            this.userProfile = userProfile;
        }

        @Override
        protected String getPath() {
            // The path for starting the chat; the send request below names its own path.
            return "im/json/startAIChat";
        }
    }

    public static class StartAIChatResponseType {
        public Status status;
        public GroupInfo groupInfo;
        /**
         * threadId ties later sends to this chat, because SendAIChatMessageRequestType carries it
         * back along with the long group id.
         */
        public String threadId;
        public boolean needAIChat;
        public List<Member> members;
    }

    public static class SendAIChatMessageRequestType extends BaseHTTPRequest {
        /**
         * The client's own id for the message; the response answers with the service's msgId and a
         * creation time.
         */
        public String localId;
        public long groupId;
        public int msgType;
        public int bizType;
        public String buType;
        public String body;
        public String threadId;
        public String userProfile;

        public SendAIChatMessageRequestType(String localId, long groupId, int msgType, int bizType, String buType,
                                            String body, String threadId, String userProfile) {
            this.localId = localId;
            this.groupId = groupId;
            this.msgType = msgType;
            this.bizType = bizType;
            this.buType = buType;
            this.body = body;
            this.threadId = threadId;
            this.userProfile = userProfile;
        }

        @Override
        protected String getPath() {
            return "im/json/sendAIChatMessage";
        }
    }

    public static class SendAIChatMessageResponseType {
        public Status status;
        public String msgId;
        public long msgCreateTime;
        public boolean hasAgent;
    }
}
