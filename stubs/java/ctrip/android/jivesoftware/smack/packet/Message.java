// Stands in for Smack's Message as repackaged in the chat SDK, with the chat server's dialect: the extra
// types (send, send_result, input_state, notify_ack, sys_muc, sys_mam) and the message attributes
// msgtype, biztype, localid, create_time, threadid, ts and tip. Smack's Message cannot carry these
// (its parser rejects unknown types and drops unknown attributes), so this class writes and parses
// the element itself; the connection hands it to Smack as is.
package ctrip.android.jivesoftware.smack.packet;

import ctrip.android.jxmpp.jid.Jid;
import ctrip.android.jxmpp.jid.impl.JidCreate;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class Message extends Stanza {
    public enum Type {
        normal, chat, groupchat, headline, error,
        /** a chat message from this client; the server answers with send_result (same id) */
        send,
        /** the server's answer to send: body {chattype, error, tid, create_time} */
        send_result,
        /** typing state, body {status} */
        input_state,
        /** this client's receipt of a delivered message (same id) */
        notify_ack,
        /** group / single chat system messages */
        sys_muc, sys_mam
    }

    /** When this message was first handed to the send queue (ms), for the send monitor. */
    public long messageSendTime;

    private Type type = Type.normal;
    private String body;
    private String msgType;
    private String bizType;
    private String localId;
    private String createTime;
    private String threadId;
    private String ts;
    private String tip;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getBizType() {
        return bizType;
    }

    public String getLocalId() {
        return localId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getTs() {
        return ts;
    }

    public String getTip() {
        return tip;
    }

    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("message");
        xml.optAttribute("id", getStanzaId());
        xml.optAttribute("to", getTo() == null ? null : getTo().toString());
        xml.optAttribute("from", getFrom() == null ? null : getFrom().toString());
        if (type != Type.normal) xml.attribute("type", type.name());
        xml.optAttribute("msgtype", msgType);
        xml.optAttribute("biztype", bizType);
        xml.optAttribute("localid", localId);
        xml.optAttribute("create_time", createTime);
        xml.optAttribute("threadid", threadId);
        xml.optAttribute("ts", ts);
        xml.optAttribute("tip", tip);
        xml.rightAngleBracket();
        xml.optElement("body", body);
        xml.closeElement("message");
        return xml;
    }

    /** Reads a message element; the parser is at its start tag and is left at its end tag. */
    public static Message parse(XmlPullParser parser) throws Exception {
        Message m = new Message();
        m.setStanzaId(parser.getAttributeValue("", "id"));
        m.setTo(jid(parser.getAttributeValue("", "to")));
        m.setFrom(jid(parser.getAttributeValue("", "from")));
        String type = parser.getAttributeValue("", "type");
        if (type != null) {
            try {
                m.type = Type.valueOf(type);
            } catch (IllegalArgumentException e) {
                m.type = Type.normal;
            }
        }
        m.msgType = parser.getAttributeValue("", "msgtype");
        m.bizType = parser.getAttributeValue("", "biztype");
        m.localId = parser.getAttributeValue("", "localid");
        m.createTime = parser.getAttributeValue("", "create_time");
        m.threadId = parser.getAttributeValue("", "threadid");
        m.ts = parser.getAttributeValue("", "ts");
        m.tip = parser.getAttributeValue("", "tip");
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1 && "body".equals(parser.getName())) {
                m.body = parser.nextText();
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return m;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new IllegalStateException("stream ended inside a message");
            }
        }
    }

    private static Jid jid(String s) throws Exception {
        return s == null ? null : JidCreate.from(s);
    }

    @Override
    public String toString() {
        return "Message Stanza [to=" + getTo() + ",from=" + getFrom() + ",id=" + getStanzaId() + ",type=" + type + "]";
    }
}
