/*
 * Holds constant string keys for mobile configuration: six public save keys that other classes can
 * read, and six private config names. It also declares a static entry point,
 * getAndSaveChatMobileConfig.
 */
package ctrip.android.imkit.manager;

/**
 * 公配平台配置
 */
public class ChatMobileConfigManager {

    // mobile key

    public final static String KEY_SAVE_PUSH_LIST = "im_push_page";
    public final static String KEY_SAVE_SPECIAL_JUMP = "special_jump_config";
    public final static String KEY_SAVE_VOIP_SHOW = "show_voip_config";
    public final static String KEY_SAVE_CHAT_ANNOUNCE = "chat_announce_config";
    public final static String KEY_SAVE_AI_SUPPORT_CHAT = "im_ai_chat_list";
    public final static String KEY_SAVE_PUSH_BIZTYPE = "im_push_biztype";


    /**
     * The private names below are visible only inside this class; the public ones above are what
     * callers can reference.
     */
    private final static String IM_PUSH_PAGE_SETTING = "IMPageIDWhiteList";

    private final static String IM_SPECIAL_JUMP_CONFIG = "IMList_JumpUrl_BizType";

    private final static String IM_SHOW_VOIP_CONFIG = "IMPlusVoipCall_BizType";


    private final static String IM_SHOW_CHAT_ANNOUNCE_CONFIG = "IMAnnouncement";

    private final static String IM_AI_SUPPORT_LIST = "AIProxyConfig";


    private final static String IM_PUSH_BIZTYPE_SETTING = "IMinAppPushBiztype";

    public static void getAndSaveChatMobileConfig(){

    }

}
