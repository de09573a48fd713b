/*
 * Maps chat messages to integer view types, and view types to holder objects, for a chat list.
 * getViewType checks, in order, the revoke state, the content class, the send direction and, for
 * custom messages, the JSON action code. createChatHolder then builds the matching built-in holder
 * or asks an extension factory for one. Extensions live in two static lists that both methods
 * read: registerMessageType keys them on content class and registerCustomMessage keys them on
 * action string. Both draw new view types from one shared counter that starts after the built-in
 * ids, and must run before messages of those kinds are typed, or the messages fall back to the
 * unsupported or generic custom types.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.imkit.extend.ChatExtendHolderFactory;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.constant.MessageDirection;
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
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ChatMessageHolderFactory {
    public static final int TYPE_ORDER_SELF = 20;

    public static final int TYPE_QA_SELF = 22;

    public static final int TYPE_P2P_AUDIO_SELF = 18;
    public static final int TYPE_P2P_AUDIO_OTHER = 19;
    /**
     * Self and other variants sit in adjacent pairs, so ORDER is 20 and 21 and QA is 22 and 23;
     * the ids from 18 to 34 interleave here, while the block declared further down runs from 0 to
     * 17.
     */
    public static final int TYPE_ORDER_OTHER = TYPE_ORDER_SELF + 1;
    public static final int TYPE_QA_OTHER = TYPE_QA_SELF + 1;
    /**
     * 情绪留言
     */
    public static final int TYPE_EMOTION_SELF = 25;
    public static final int TYPE_EMOTION_OTHER = TYPE_EMOTION_SELF + 1;
    /**
     * 自建工单
     */
    public static final int TYPE_EMAIL_SELF = TYPE_EMOTION_SELF + 2;
    public static final int TYPE_EMAIL_OTHER = TYPE_EMAIL_SELF + 1;
    /**
     * 撤回消息
     */
    public static final int TYPE_RECALL = TYPE_EMAIL_OTHER + 1;
    public static final int TYPE_UNSUPPORT_MESSAGE_SELF = TYPE_RECALL + 1;
    public static final int TYPE_UNSUPPORT_MESSAGE_OTHER = TYPE_UNSUPPORT_MESSAGE_SELF + 1;
    public static final int TYPE_UNSUPPORT_SYS_MESSAGE = TYPE_UNSUPPORT_MESSAGE_OTHER + 1;
    /**
     * Score sits at 24, between QA_OTHER (23) and EMOTION_SELF (25), so each id from 18 to 34 is
     * used by exactly one constant and the shared registration counter starts at 35.
     */
    public static final int TYPE_CUS_SCORE = 24;

    public static final int TYPE_FILE_SELF = TYPE_UNSUPPORT_SYS_MESSAGE + 1;
    public static final int TYPE_FILE_OTHER = TYPE_FILE_SELF + 1;
    public static final int TYPE_LOADING = -1;
    // 自定义消息类型从此值开始依次分配
    private static int TYPE_ALL_MESSAGE_TOTAL_COUNT = TYPE_FILE_OTHER + 1;

    public static final int TYPE_TIME = 0;
    public static final int TYPE_EVENT = 1;
    /**
     * 1 << 1 evaluates to 2, so TYPE_SYSTEM follows TIME 0 and EVENT 1 without overlapping
     * TEXT_SELF at 3.
     */
    public static final int TYPE_SYSTEM = 1 << 1;
    public static final int TYPE_TEXT_SELF = 3;
    public static final int TYPE_TEXT_OTHER = TYPE_TEXT_SELF + 1;
    public static final int TYPE_IMAGE_SELF = 5;
    public static final int TYPE_IMAGE_OTHER = TYPE_IMAGE_SELF + 1;
    public static final int TYPE_MIXED_SELF = TYPE_IMAGE_OTHER + 1;
    public static final int TYPE_MIXED_OTHER = TYPE_MIXED_SELF + 1;
    public static final int TYPE_REMIND_SELF = TYPE_MIXED_OTHER + 1;
    public static final int TYPE_REMIND_OTHER = TYPE_REMIND_SELF + 1;
    public static final int TYPE_LOCATION_SELF = TYPE_REMIND_OTHER + 1;
    public static final int TYPE_LOCATION_OTHER = TYPE_LOCATION_SELF + 1;
    public static final int TYPE_CUSTOM_SELF = TYPE_LOCATION_OTHER + 1;
    public static final int TYPE_CUSTOM_OTHER = TYPE_CUSTOM_SELF + 1;
    public static final int TYPE_CUSTOM_SYS = TYPE_CUSTOM_OTHER + 1;
    public static final int TYPE_AUDIO_OTHER = TYPE_CUSTOM_SYS + 1;
    /**
     * The block ends at 17, just below TYPE_P2P_AUDIO_SELF at 18.
     */
    public static final int TYPE_AUDIO_SELF = TYPE_AUDIO_OTHER + 1;
    /**
     * Class-keyed extensions read by getContentType and by createChatHolder; the list is public
     * and static, so code outside this class can change it too.
     */
    public static ArrayList<ChatExtendObject> mExtendType = new ArrayList<>();
    /**
     * Action-keyed extensions, read by getViewType through getCustomMessageObject and by
     * createChatHolder.
     */
    private static ArrayList<ChatExtendObject> mExtendCustomMessageType = new ArrayList<>();

    /**
     * Builds the holder for an id returned by getViewType; for paired types the boolean passed to
     * the holder is true only for the SELF id, and translateExtendOb is consulted only for text
     * types.
     */
    public static BaseChatHolder createChatHolder(ChatExtendObject translateExtendOb, Context context, int viewType) {
        BaseChatHolder holder;
        switch (viewType) {
            case TYPE_TEXT_OTHER:
            case TYPE_TEXT_SELF:
                holder = null;
                // A translate object with a listener may supply its own holder for its message
                // class; if it yields null, the built-in text holder is used instead.
                if (translateExtendOb != null && translateExtendOb.getListener() != null)
                    holder = ((ChatExtendHolderFactory) translateExtendOb.getListener()).getItemHolder(translateExtendOb.getMessageClass(), (TYPE_TEXT_SELF == viewType));
                if (holder == null)
                    holder = new ChatUserTextMessageHolder(context, TYPE_TEXT_SELF == viewType);
                break;
            case TYPE_IMAGE_OTHER:
            case TYPE_IMAGE_SELF:
                holder = new ChatUserImageMessageHolder(context, TYPE_IMAGE_SELF == viewType);
                break;
            case TYPE_MIXED_OTHER:
            case TYPE_MIXED_SELF:
                holder = new ChatUserMixedMessageHolder(context, TYPE_MIXED_SELF == viewType);
                break;
            case TYPE_REMIND_SELF:
            case TYPE_REMIND_OTHER:
                holder = new ChatUserRemindMessageHolder(context, TYPE_REMIND_SELF == viewType);
                break;
            case TYPE_SYSTEM:
                holder = new ChatSysMessageHolder(context);
                break;
            case TYPE_LOCATION_OTHER:
            case TYPE_LOCATION_SELF:
                holder = new ChatUserLocationMessageHolder(context, TYPE_LOCATION_SELF == viewType);
                break;
            case TYPE_CUSTOM_SELF:
            case TYPE_CUSTOM_OTHER:
                holder = new ChatUserCustomMessageHolder(context, TYPE_CUSTOM_SELF == viewType);
                break;
            case TYPE_CUSTOM_SYS:
                holder = new ChatCustomSysMessageHolder(context);
                break;
            case TYPE_AUDIO_OTHER:
            case TYPE_AUDIO_SELF:
                holder = new ChatUserAudioMessageHolder(context, TYPE_AUDIO_SELF == viewType);
                break;
            case TYPE_P2P_AUDIO_OTHER:
            case TYPE_P2P_AUDIO_SELF:
                holder = new ChatUserP2PCallMessageHolder(context, TYPE_P2P_AUDIO_SELF == viewType);
                break;
            case TYPE_ORDER_OTHER:
            case TYPE_ORDER_SELF:
                holder = new ChatUserOrderMessageHolder(context, TYPE_ORDER_SELF == viewType);
                break;
            case TYPE_QA_OTHER:
            case TYPE_QA_SELF:
                holder = new ChatUserQAMessageHolder(context, TYPE_QA_SELF == viewType);
                break;
            case TYPE_CUS_SCORE:
                holder = new ChatScoreMessageHolder(context);
                break;
            case TYPE_EMOTION_OTHER:
            case TYPE_EMOTION_SELF: {
                holder = new ChatUserEmotionMessageHolder(context, TYPE_EMOTION_SELF == viewType);
                break;
            }
            case TYPE_EMAIL_OTHER:
            case TYPE_EMAIL_SELF: {
                holder = new ChatUserEmailMessageHolder(context, TYPE_EMAIL_SELF == viewType);
                break;
            }
            case TYPE_RECALL:
                holder = new ChatRecallHolder(context);
                break;
            case TYPE_UNSUPPORT_MESSAGE_SELF:
            case TYPE_UNSUPPORT_MESSAGE_OTHER:
                holder = new ChatUserUnSupportMessageHolder(context, TYPE_UNSUPPORT_MESSAGE_SELF == viewType);
                break;
            case TYPE_UNSUPPORT_SYS_MESSAGE:
                holder = new ChatUnsupportedMessageHolder(context);
                break;
            case TYPE_FILE_OTHER:
            case TYPE_FILE_SELF:
                holder = new ChatUserFileMessageHolder(context, TYPE_FILE_SELF == viewType);
                break;
            // Extension ids handed out by the register methods, 35 and up, are resolved here.
            default:
                // Class-registered entries are searched before action-registered ones, and the
                // first entry with a matching id and a listener builds the holder, always with the
                // self flag passed as true.
                if (mExtendType != null && mExtendType.size() > 0) {
                    for (ChatExtendObject ob : mExtendType) {
                        if (ob != null && ob.getViewType() == viewType &&
                                ob.getListener() != null) {
                            return ((ChatExtendHolderFactory) ob.getListener())
                                    .getItemHolder(ob.getMessageClass(), true);
                        }
                    }
                }
                if (mExtendCustomMessageType != null && mExtendCustomMessageType.size() > 0) {
                    for (ChatExtendObject ob : mExtendCustomMessageType) {
                        if (ob != null && ob.getViewType() == viewType &&
                                ob.getListener() != null) {
                            return ((ChatExtendHolderFactory) ob.getListener())
                                    .getItemHolder(ob.getMessageClass(), true);
                        }
                    }
                }
                // An id found in neither list, or whose only entry has no listener, gets the
                // unsupported-message holder.
                holder = new ChatUnsupportedMessageHolder(context);
        }
        return holder;
    }

    /**
     * Because the revoke check comes first, a revoked message gets TYPE_RECALL whatever its
     * content; most other kinds choose SELF when the direction is SEND and OTHER for any other
     * direction.
     */
    public static int getViewType(IMMessage message) {
        int viewType;
        IMMessageContent content = message.getContent();
        if (MessageUtil.isRevokeMessage(message)) {
            viewType = TYPE_RECALL;
        } else if (content instanceof IMTextMessage) {
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_TEXT_SELF : TYPE_TEXT_OTHER;
        } else if (content instanceof IMSystemMessage) {
            viewType = TYPE_SYSTEM;
        } else if (content instanceof IMAudioMessage) {
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_AUDIO_SELF : TYPE_AUDIO_OTHER;
        } else if (content instanceof IMCardMessage) {
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_MIXED_SELF : TYPE_MIXED_OTHER;
        } else if (content instanceof IMFileMessage) {
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_FILE_SELF : TYPE_FILE_OTHER;
        } else if (content instanceof IMCustomMessage) {
            String actionCode;
            try {
                // A null or malformed content string makes the JSONObject constructor throw, and
                // the catch then leaves the message with the generic custom type below.
                final String messageContentString = ((IMCustomMessage) content).getContent();
                final JSONObject customMessageContent = new JSONObject(messageContentString);
                // A missing action yields the empty string, which matches none of the codes below
                // and makes getCustomMessageObject return null.
                actionCode = customMessageContent.optString("action", "");

                // This code alone is compared ignoring case; the later codes use exact
                // TextUtils.equals.
                if (StringUtil.equalsIgnoreCase(actionCode, "CBZ02")) {
                    return message.getMessageDirection() == MessageDirection.SEND
                            ? TYPE_P2P_AUDIO_SELF
                            : TYPE_P2P_AUDIO_OTHER;
                }
                // 确认下单
                if (TextUtils.equals(actionCode, "CBZ03")) {
                    return message.getMessageDirection() == MessageDirection.SEND
                            ? TYPE_ORDER_SELF
                            : TYPE_ORDER_OTHER;
                }
                // 情绪留言消息
                if (TextUtils.equals(actionCode, "CBZ05")) {
                    return message.getMessageDirection() == MessageDirection.SEND
                            ? TYPE_EMOTION_SELF
                            : TYPE_EMOTION_OTHER;
                }
                // 自建工单消息
                if (TextUtils.equals(actionCode, "CBZ07")) {
                    return message.getMessageDirection() == MessageDirection.SEND
                            ? TYPE_EMAIL_SELF
                            : TYPE_EMAIL_OTHER;
                }
                // qa消息
                if (TextUtils.equals(actionCode, "CBZ04")) {
                    return message.getMessageDirection() == MessageDirection.SEND
                            ? TYPE_QA_SELF
                            : TYPE_QA_OTHER;
                }
                // 自定义消息判断是否在自定义消息map中
                final ChatExtendObject ob = getCustomMessageObject(actionCode);
                // A registered action applies only if its entry has a listener, and its stored id
                // is returned for either direction; for example, it is 36 if it was the second
                // extension registered overall.
                if (ob != null && ob.getListener() != null) {
                    return (ob.getViewType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for actions that are neither built-in nor registered, and after any parse
            // failure.
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_CUSTOM_SELF : TYPE_CUSTOM_OTHER;
        } else if (content instanceof IMCustomSysMessage) {
            IMCustomSysMessage cusSys = (IMCustomSysMessage) content;
            // Only these two action codes get the score holder; every other custom system action
            // uses the generic custom system holder.
            if (TextUtils.equals("NBZ22", cusSys.getAction())
                    || TextUtils.equals("NBZ24", cusSys.getAction()))
                viewType = (TYPE_CUS_SCORE);
            else
                viewType = TYPE_CUSTOM_SYS;
        } else if (content instanceof IMImageMessage) {
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_IMAGE_SELF : TYPE_IMAGE_OTHER;
        } else if (content instanceof IMLocationMessage) {
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_LOCATION_SELF : TYPE_LOCATION_OTHER;
        } else if (content instanceof IMRemindMessage) {
            viewType = message.getMessageDirection() == MessageDirection.SEND ? TYPE_REMIND_SELF : TYPE_REMIND_OTHER;
        } else if (content instanceof IMUnSupportMessage) {
            // Type values below 1000 keep the sender side and those of 1000 or more become a
            // system line, so 999 gives unsupported SELF or OTHER while 1000 gives the unsupported
            // system type.
            if (((IMUnSupportMessage) content).getMessageType() < 1000) {
                viewType = message.getMessageDirection() == MessageDirection.SEND
                        ? TYPE_UNSUPPORT_MESSAGE_SELF : TYPE_UNSUPPORT_MESSAGE_OTHER;
            } else {
                viewType = TYPE_UNSUPPORT_SYS_MESSAGE;
            }
        } else {
            // Any other content class is looked up among class-registered extensions; no match
            // (-1) becomes the unsupported system type.
            int contentType = getContentType(content);
            viewType = contentType == -1 ? TYPE_UNSUPPORT_SYS_MESSAGE : contentType;
        }
        return viewType;
    }

    /**
     * Registers a content class with its holder factory under the next free id; a null class is
     * ignored.
     */
    public static void registerMessageType(Class<?> clazz, ChatExtendHolderFactory listener) {
        if (clazz != null) {
            LogUtil.d("IM_Liu", "registerMessageType clazz = " +
                    clazz.getName() + " type = " + TYPE_ALL_MESSAGE_TOTAL_COUNT);
            // The object takes the current counter value, 35 before any registration, but that id
            // is kept only if the entry turns out to be new.
            ChatExtendObject ob = new ChatExtendObject(TYPE_ALL_MESSAGE_TOTAL_COUNT, clazz, listener);
            if (mExtendType == null)
                mExtendType = new ArrayList<>();
            // An entry equal under ChatExtendObject.equals is replaced in place but keeps its
            // earlier id, so registering again uses no new id and ids already handed out stay
            // valid.
            if (mExtendType.contains(ob)) {
                int index = mExtendType.indexOf(ob);
                ob.setViewType(mExtendType.get(index).getViewType());
                mExtendType.set(index, ob);
            } else {
                mExtendType.add(ob);
                // The counter is shared with registerCustomMessage, so the two lists never issue
                // the same id; registering a class and then an action gives 35 and 36.
                TYPE_ALL_MESSAGE_TOTAL_COUNT++;
            }
        }
    }

    /**
     * Registers an action code so that getViewType routes custom messages carrying it to this
     * factory, under an id taken from the shared counter.
     */
    public static void registerCustomMessage(String action, Class<?> clazz, ChatExtendHolderFactory listener) {
        ChatExtendObject ob = new ChatExtendObject(action, TYPE_ALL_MESSAGE_TOTAL_COUNT, clazz, listener);

        if (mExtendCustomMessageType == null)
            mExtendCustomMessageType = new ArrayList<>();

        // When an equal entry exists, the replacement keeps both the old id and the old action
        // string, so only the class and listener change.
        if (mExtendCustomMessageType.contains(ob)) {
            int index = mExtendCustomMessageType.indexOf(ob);
            ob.setViewType(mExtendCustomMessageType.get(index).getViewType());
            ob.setAction(mExtendCustomMessageType.get(index).getAction());
            mExtendCustomMessageType.set(index, ob);
        } else {
            mExtendCustomMessageType.add(ob);
            TYPE_ALL_MESSAGE_TOTAL_COUNT++;
        }
    }

    /**
     * Returns the id of the first class-registered entry whose class equals the content's runtime
     * class exactly, so a subclass of a registered class does not match; an empty list or no match
     * gives -1.
     */
    private static int getContentType(IMMessageContent content) {
        int viewType = -1;

        if (mExtendType == null || mExtendType.size() <= 0)
            return viewType;

        for (int t = 0; t < mExtendType.size(); t++) {
            ChatExtendObject object = mExtendType.get(t);
            if (object != null && object.getMessageClass() != null
                    && object.getMessageClass().equals(content.getClass())) {
                viewType = object.getViewType();
                break;
            }
        }

        return viewType;
    }


    /**
     * 获取当前消息自定义的type  如果不在自定义map中,返回null;如果在map中,返回对应的类的对象
     */
    private static ChatExtendObject getCustomMessageObject(String messageAction) {
        // Null or empty actions never match, so custom messages without an action skip the
        // extension lookup.
        if (TextUtils.isEmpty(messageAction))
            return null;
        if (mExtendCustomMessageType == null || mExtendCustomMessageType.size() == 0)
            return null;
        // The first entry with an equal action is returned even if it has no listener; getViewType
        // then ignores it and uses the generic custom type.
        for (ChatExtendObject ob : mExtendCustomMessageType) {
            if (ob != null && TextUtils.equals(messageAction, ob.getAction()))
                return ob;
        }
        return null;
    }

}
