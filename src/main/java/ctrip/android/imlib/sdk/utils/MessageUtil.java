/*
 * Converts message contents to and from their wire and storage form, which is a numeric message
 * type plus a body string. getXmppMessageType and getXmppMessageBody (with
 * assembleXmppAudioMessageBody for audio) turn an IMMessage into that pair, and
 * getIMMessageContent rebuilds a content from it. The JSON keys written on one side must therefore
 * match the keys read on the other. The revoke checks combine a message's direction with its send
 * or receive status.
 */
package ctrip.android.imlib.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMUnSupportMessage;

/**
 * The message "msg" body of the wire and of the MESSAGE table, per msgtype (IMGlobalDefs): a text
 * is the plain text, a custom message its own JSON, every other kind a JSON object. Bodies for
 * sending leave out local file paths; stored bodies keep them.
 */
public class MessageUtil {

    /**
     * The checks run in this order and the first match wins. System and unsupported contents carry
     * their own type number, and any other content gives IM_MSGTYPE_UNKNOW.
     */
    public static int getXmppMessageType(IMMessage message) {
        IMMessageContent c = message.getContent();
        if (c instanceof IMTextMessage) return IMGlobalDefs.IM_MSGTYPE_TEXT;
        if (c instanceof IMImageMessage) return IMGlobalDefs.IM_MSGTYPE_IMAGE;
        if (c instanceof IMCardMessage) return IMGlobalDefs.IM_MSGTYPE_CARD;
        if (c instanceof IMAudioMessage) return IMGlobalDefs.IM_MSGTYPE_AUDIO;
        if (c instanceof IMFileMessage) return IMGlobalDefs.IM_MSGTYPE_FILE;
        if (c instanceof IMLocationMessage) return IMGlobalDefs.IM_MSGTYPE_LOCATION;
        if (c instanceof IMCustomMessage) return IMGlobalDefs.IM_MSGTYPE_CUSTOM;
        if (c instanceof IMRemindMessage) return IMGlobalDefs.IM_MSGTYPE_REMIND;
        if (c instanceof IMCustomSysMessage) return IMGlobalDefs.IM_MSGTYPE_CUSTOMSYS;
        if (c instanceof IMSystemMessage) return ((IMSystemMessage) c).getType().getValue();
        if (c instanceof IMUnSupportMessage) return ((IMUnSupportMessage) c).getMessageType();
        return IMGlobalDefs.IM_MSGTYPE_UNKNOW;
    }

    /**
     * The decimal text of the type, which getIMMessageContent parses back with StringUtil.toLong.
     */
    public static String stringVaueOfMsgType(IMMessage message) {
        return String.valueOf(getXmppMessageType(message));
    }

    public static String getXmppMessageBody(IMMessage message, boolean forSend) {
        IMMessageContent c = message.getContent();
        // Text, custom, system and unsupported contents return their stored string as the body,
        // not JSON built here.
        if (c instanceof IMTextMessage) return ((IMTextMessage) c).getText();
        if (c instanceof IMCustomMessage) return ((IMCustomMessage) c).getContent();
        if (c instanceof IMSystemMessage) return ((IMSystemMessage) c).getContent();
        if (c instanceof IMUnSupportMessage) return ((IMUnSupportMessage) c).getBody();
        if (c instanceof IMAudioMessage) return assembleXmppAudioMessageBody((IMAudioMessage) c, forSend);
        // Every other kind becomes a JSON object; a content that matches none of the branches
        // below gives "{}".
        JSONObject o = new JSONObject();
        if (c instanceof IMImageMessage) {
            IMImageMessage m = (IMImageMessage) c;
            o.put("url", m.getImageUrl());
            o.put("thumbUrl", m.getThumbUrl());
            // The width and height keys carry the thumbnail's size, and getIMMessageContent reads
            // them back into the thumbnail fields.
            o.put("width", m.getThumbWidth());
            o.put("height", m.getThumbHeight());
            // Local paths are written only for a stored body; a body for sending carries only the
            // URLs.
            if (!forSend) {
                o.put("path", m.getImagePath());
                o.put("thumbPath", m.getThumbPath());
            }
        } else if (c instanceof IMCardMessage) {
            IMCardMessage m = (IMCardMessage) c;
            o.put("title", m.getTitle());
            o.put("content", m.getContent());
            o.put("imageUrl", m.getImageUrl());
            o.put("clickUrl", m.getClickUrl());
            // The card's base64 image is included whether or not the body is for sending.
            o.put("imageBase64", m.getImageBase64());
        } else if (c instanceof IMFileMessage) {
            IMFileMessage m = (IMFileMessage) c;
            o.put("title", m.getFileTitle());
            o.put("name", m.getFileName());
            o.put("size", m.getFileSize());
            o.put("url", m.getFileUrl());
            o.put("ext", m.getExt());
            if (!forSend) {
                o.put("path", m.getFilePath());
            }
        } else if (c instanceof IMLocationMessage) {
            IMLocationMessage m = (IMLocationMessage) c;
            o.put("lng", m.getLng());
            o.put("lat", m.getLat());
            o.put("address", m.getAddress());
            o.put("country", m.getCountry());
            o.put("city", m.getCity());
            o.put("poiname", m.getPoiname());
            o.put("title", m.getTitle());
            o.put("ext", m.getExt());
            o.put("thumburl", m.getThumburl());
        } else if (c instanceof IMRemindMessage) {
            IMRemindMessage m = (IMRemindMessage) c;
            o.put("content", m.getContent());
            o.put("senderNick", m.getSenderNickName());
            // The list is written as whatever value it holds; on reading, either a JSON array or a
            // string is accepted for this key.
            o.put("remindUserList", m.getRemindUserList());
        } else if (c instanceof IMCustomSysMessage) {
            IMCustomSysMessage m = (IMCustomSysMessage) c;
            o.put("title", m.getTitle());
            o.put("action", m.getAction());
            o.put("ext", m.getExt());
            o.put("isPresent", m.isPresent());
        }
        return o.toJSONString();
    }

    public static String assembleXmppAudioMessageBody(IMAudioMessage m, boolean forSend) {
        JSONObject o = new JSONObject();
        o.put("title", m.getTitle());
        o.put("url", m.getUrl());
        o.put("duration", m.getDuration());
        o.put("size", m.getSize());
        o.put("secret", m.getSecret());
        o.put("ext", m.getExt());
        // As with images, the local recording path stays out of a body for sending.
        if (!forSend) {
            o.put("path", m.getPath());
        }
        return o.toJSONString();
    }

    /**
     * The content for a body of msgType; a body that does not parse, or an unknown type, gives
     * an IMUnSupportMessage. Null only for a null body.
     */
    public static IMMessageContent getIMMessageContent(String body, String msgType) {
        if (body == null) {
            return null;
        }
        // A type that is not a number, such as "abc", becomes IM_MSGTYPE_UNKNOW and ends in the
        // default branch as an unsupported message.
        int type = (int) StringUtil.toLong(msgType, IMGlobalDefs.IM_MSGTYPE_UNKNOW);
        try {
            // These types take the body as it is, so they return before the JSON parse and never
            // fail on a body that is not JSON.
            switch (type) {
                case IMGlobalDefs.IM_MSGTYPE_TEXT:
                    return IMTextMessage.obtain(body);
                case IMGlobalDefs.IM_MSGTYPE_CUSTOM:
                    return IMCustomMessage.obtain(body);
                case IMGlobalDefs.IM_MSGTYPE_MUC_INVITE:
                case IMGlobalDefs.IM_MSGTYPE_MUC_QUIT:
                case IMGlobalDefs.IM_MSGTYPE_MUC_KICK:
                case IMGlobalDefs.IM_MSGTYPE_MUC_CONFIG:
                case IMGlobalDefs.IM_MSGTYPE_MUC_USERCONFIG:
                case IMGlobalDefs.IM_MSGTYPE_MUC_DISMISS:
                case IMGlobalDefs.IM_MSGTYPE_OFFSITE_LOGIN:
                    return IMSystemMessage.obtain(body, MessageType.typeOfValue(type));
                default:
                    break;
            }
            // From here on the body must be a JSON object. A parse failure is caught below and
            // turns the body into an IMUnSupportMessage that keeps the original type number.
            JSONObject o = JSON.parseObject(body);
            switch (type) {
                case IMGlobalDefs.IM_MSGTYPE_IMAGE: {
                    IMImageMessage m = IMImageMessage.obtain(o.getString("path"));
                    m.setImageUrl(o.getString("url"));
                    m.setThumbUrl(o.getString("thumbUrl"));
                    m.setThumbPath(o.getString("thumbPath"));
                    // Missing numeric keys read as 0 and missing string keys as null, so a body
                    // for sending, which has no local paths, rebuilds with null paths.
                    m.setThumbWidth(o.getIntValue("width"));
                    m.setThumbHeight(o.getIntValue("height"));
                    return m;
                }
                case IMGlobalDefs.IM_MSGTYPE_CARD:
                    return IMCardMessage.obtain(o.getString("title"), o.getString("content"),
                            o.getString("imageUrl"), o.getString("clickUrl")).setImageBase64(o.getString("imageBase64"));
                case IMGlobalDefs.IM_MSGTYPE_AUDIO: {
                    IMAudioMessage m = IMAudioMessage.obtain(o.getString("title"), o.getString("path"),
                            o.getIntValue("duration"), o.getString("secret"), o.getString("ext"));
                    m.setUrl(o.getString("url"));
                    m.setSize(o.getLongValue("size"));
                    return m;
                }
                case IMGlobalDefs.IM_MSGTYPE_FILE:
                    return IMFileMessage.obtain(o.getString("title"), o.getString("name"), o.getLongValue("size"),
                            o.getString("path"), o.getString("url"), o.getString("ext"));
                case IMGlobalDefs.IM_MSGTYPE_LOCATION: {
                    IMLocationMessage m = IMLocationMessage.obtain(o.getDoubleValue("lng"), o.getDoubleValue("lat"),
                            o.getString("address"), o.getString("country"));
                    m.setCity(o.getString("city"));
                    m.setPoiname(o.getString("poiname"));
                    m.setTitle(o.getString("title"));
                    m.setExt(o.getString("ext"));
                    m.setThumburl(o.getString("thumburl"));
                    return m;
                }
                case IMGlobalDefs.IM_MSGTYPE_REMIND: {
                    // A list stored as a JSON array is turned back into its JSON text. Any other
                    // value that is not a string makes the cast throw, which gives an unsupported
                    // message.
                    Object list = o.get("remindUserList");
                    return IMRemindMessage.obtain(o.getString("content"), o.getString("senderNick"),
                            list instanceof JSONArray ? ((JSONArray) list).toJSONString() : (String) list);
                }
                case IMGlobalDefs.IM_MSGTYPE_CUSTOMSYS:
                    // Without an "action" key the body is kept as a plain system message of type
                    // CUSTOMSYS instead of a structured one.
                    if (o.containsKey("action")) {
                        return IMCustomSysMessage.obtain(o.getString("title"), o.getString("action"),
                                o.getString("ext"), o.getBooleanValue("isPresent"));
                    }
                    return IMSystemMessage.obtain(body, MessageType.CUSTOMSYS);
                default:
                    // An unknown type keeps its number and its raw body.
                    return IMUnSupportMessage.obtain(type, body);
            }
        } catch (Exception e) {
            return IMUnSupportMessage.obtain(type, body);
        }
    }

    public static boolean isSelfRevokeMessage(IMMessage message) {
        // Only a sent message that this side revoked counts; a received message with the same send
        // status does not.
        return message.getMessageDirection() == MessageDirection.SEND
                && message.getSendStatus() == MessageSendStatus.SELF_REVOKE;
    }

    public static boolean isOtherRevokeMessage(IMMessage message) {
        // The receiving side's counterpart: a received message that its sender revoked.
        return message.getMessageDirection() == MessageDirection.RECEIVE
                && message.getReceivedStatus() == MessageReceivedStatus.OTHER_REVOKE;
    }

    /**
     * True for either kind; any other pairing of direction and status is not a revoke.
     */
    public static boolean isRevokeMessage(IMMessage message) {
        return isSelfRevokeMessage(message) || isOtherRevokeMessage(message);
    }
}
