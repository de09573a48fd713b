/*
 * Holds the int and string codes the IM layer uses for message types, connection state, group
 * membership, sync, input, receipt and transfer status and conversation kind, plus empty
 * annotation types named after those groups.
 */
package ctrip.android.imlib.sdk.constant;

public class IMGlobalDefs {
    // IM消息类型
    public static final int IM_MSGTYPE_UNKNOW = -1;
    /**
     * Ordinary content types run from 0 to 10, and -1 above marks a type that was not recognised.
     */
    public static final int IM_MSGTYPE_TEXT = 0;
    public static final int IM_MSGTYPE_IMAGE = 1;
    public static final int IM_MSGTYPE_CARD = 2;
    public static final int IM_MSGTYPE_VIDEO = 3;
    public static final int IM_MSGTYPE_AUDIO = 4;
    public static final int IM_MSGTYPE_FILE = 5;
    public static final int IM_MSGTYPE_LOCATION = 6;
    public static final int IM_MSGTYPE_CUSTOM = 7;
    public static final int IM_MSGTYPE_EMOJI = 8;//表情
    public static final int IM_MSGTYPE_REMIND = 9;//TIP
    public static final int IM_MSGTYPE_TEMPLET = 10;//资源卡片
    /**
     * Group events and system notices start at 1001, so they never collide with the content types
     * 0 to 10.
     */
    public static final int IM_MSGTYPE_MUC_INVITE = 1001;//拉人
    public static final int IM_MSGTYPE_MUC_QUIT = 1002;//退群
    public static final int IM_MSGTYPE_MUC_KICK = 1003;//踢人
    public static final int IM_MSGTYPE_MUC_CONFIG = 1004;//群设置
    public static final int IM_MSGTYPE_MUC_USERCONFIG = 1005;//个人设置
    public static final int IM_MSGTYPE_MUC_DISMISS = 1006;//解散群
    public static final int IM_MSGTYPE_CUSTOMSYS = 1007;//CustomSys
    public static final int IM_MSGTYPE_OFFSITE_LOGIN = 1008;//异地登录
    public static final int IM_MSGTYPE_REVOKE = 1009;//MessageRecall

    /**
     * Read and receipt events sit in their own range, 1021 to 1023.
     */
    public static final int IM_MSGTYPE_MAM_READ = 1021;//mam事件：c2c消息已读
    public static final int IM_MSGTYPE_MUC_READ = 1022;//mam事件：群消息已读
    public static final int IM_MSGTYPE_MAM_RECEIPTS = 1023;//mam 事件 c2c未读消息回执

    //loading type.
    public static final int NET_BROKEN= 0;//网络中断
    public static final int CONNECTING = 1;//正在连接中
    public static final int CONNECTED = 2;//已连接
    public static final int DISCONNECTED= 3;//已断开，需要与用户交互
    public static final int GONE= 4;//已踢出

    //gequn type
    public static final int JOININ= 1;
    public static final int INACTIVE= 0;
    //同步、输入、回执及传输状态
    public static final int LOADING= 0;//加载中
    public static final int FINISH= 1;//加载完成
    public static final int TYPING= 2;//正在输入
    public static final int PAUSED= 3;//被中断
    public static final int RECEIPT_READED= 2;//消息已读回执回执
    public static final int TRANSFER_START= 5;//开始传输
    public static final int TRANSFER_CANCEL= 6;//取消传输
    public static final int TRANSFER_FINISH= 7;//传输完成

    //会话类型
    public static final String SINGLECHAT = "chat";
    public static final String GROUPCHAT = "groupchat";

    /**
     * These annotations declare no members and no retention, so they default to class retention
     * and cannot be seen through reflection at run time. The compiler does not check values
     * against them.
     */
    public @interface IMMessageType {
    }

    public @interface CTChatReceiptsStatus {
    }

    public @interface CTChatInputStatus {
    }

    public @interface CTChatTransferStatus {
    }

    public @interface CTChatConversationtype {
    }

    public @interface IMConnectionStatus {
    }

    public @interface IMSyncStatus {
    }
}
