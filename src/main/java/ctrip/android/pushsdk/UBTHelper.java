/*
 * Reports push-service telemetry through UBTMobileAgent: heartbeat outcomes, daemon wakeups and
 * which side started the other. The setup values given to init are saved in PushConfig, so any
 * later trace made while UBT_INIT is false can initialise the agent from them. Heartbeat totals
 * are persisted in PushConfig, sent at most once an hour and then reset, while separate in-memory
 * totals kept since class load go out with every heartbeat.
 */
package ctrip.android.pushsdk;

import android.content.Context;
import android.os.SystemClock;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

public final class UBTHelper {

    private static final String DAEMON_TRACE_KEY = "O_PushService_Awaken"; //守护进程唤醒Key
    private static final String HEARTBEAT_TRACE_KEY = "O_PushService_Heartbeat"; //心跳信息KEY
    /**
     * Milliseconds of elapsedRealtime that must pass between heartbeat uploads.
     */
    private static final int UPLOAD_INTERVAL = 1000 * 60 * 60; //上报时间1小时

    private static final String WEAK_UP_From_KEY = "o_wake_up_from"; //PushService被APP启动
    private static final String WEAK_UP_TO_KEY = "o_wake_up_to"; //PushService启动APP

    /**
     * Set true by both init paths; traceHeartbeat and traceDaemon check it before tracing.
     */
    public static boolean UBT_INIT = false; //是否初始化过UBT
    /**
     * Starts at 0, so the first heartbeat after class load uploads only once elapsedRealtime has
     * reached an hour. For example, 3600000 ms since boot uploads, while 1800000 ms does not.
     */
    private static long lastTraceHeartbeatTime = 0;
    private static int heartbeatSuccessCount = 0;
    private static int heartbeatFailCount = 0;
    /**
     * In-memory counters since class load, never reset and sent with every heartbeat trace.
     */
    private static int trace_heartbeatSuccessCount = 0;
    private static int trace_heartbeatFailCount = 0;

    /**
     * Class-load time in milliseconds, sent as the start of the in-memory counter window.
     */
    private static String trace_heartbeatBeginTime = ""+System.currentTimeMillis();

    public static void init(Context context, String appID, String clientID, Environment env) {
        setUBTParameters(appID, clientID, env);//设置UBT参数
        // Reads back the values just saved, so the agent gets the same stored parameters a lazy
        // init would use.
        initUBTFromParameters();
        PushLog.d("UBT",String.format("UBT inited from init.appid:%s,clientid:%s,env:%s",appID,clientID,env.toString()));
        UBT_INIT = true;
    }

    public static void traceHeartbeat(String status) {
        if(UBT_INIT == false) { //未初始化过UBT
            PushLog.d("UBT","UBT not inited.");
            initUBTFromParameters();
        }
        Context ctx = PushSDK.getContext();
        // Reloads the persisted counts first, so the totals carry across process restarts until
        // they are uploaded.
        heartbeatSuccessCount = PushConfig.getHeartbeatSuccessCount(ctx);
        heartbeatFailCount = PushConfig.getHeartbeatFailCount(ctx);

        // Only "t", in any letter case, counts as a success; every other status counts as a
        // failure.
        if(status.toLowerCase().equals("t")) {
            heartbeatSuccessCount++;
            trace_heartbeatSuccessCount++;
        }
        else{
            heartbeatFailCount++;
            trace_heartbeatFailCount++;
        }
        long timeCurrent = SystemClock.elapsedRealtime();
        // For example, a last upload at 1000000 and now at 4600000 gives 3600000, which uploads
        // and zeroes the persisted counts; now at 4599999 only stores them.
        if(timeCurrent - lastTraceHeartbeatTime >= UPLOAD_INTERVAL) { //隔一段时间上传一次
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("T", heartbeatSuccessCount);
            map.put("F", heartbeatFailCount);
            UBTMobileAgent.getInstance().trace(HEARTBEAT_TRACE_KEY, map);
            lastTraceHeartbeatTime = timeCurrent;
            PushLog.d("UBT",String.format("traceHeartbeat.T:%d,F:%d",heartbeatSuccessCount,heartbeatFailCount));
            heartbeatSuccessCount = 0;
            heartbeatFailCount = 0;
        } else {
            PushLog.d("UBT",String.format("Heartbeat no trace.T:%d,F:%d",heartbeatSuccessCount,heartbeatFailCount));
        }
        // Saved on both paths so the next call sees either the incremented or the reset values.
        PushConfig.setHeartbeatSuccessCount(ctx,heartbeatSuccessCount);
        PushConfig.setHeartbeatFailCount(ctx,heartbeatFailCount);

        HashMap dic = new HashMap();
        dic.put("begin",trace_heartbeatBeginTime);
        dic.put("success",trace_heartbeatSuccessCount);
        dic.put("fail",trace_heartbeatFailCount);
        dic.put("current",""+System.currentTimeMillis());
        traceUBT("o_push_hearbeat_key",dic);
    }

    public static void traceWakeUpForm(boolean isStarted, String from) {
        Map map = new HashMap();
        // valid is "0" when isStarted is true and "1" otherwise.
        map.put("valid", isStarted?"0":"1");
        map.put("from", from);
        UBTMobileAgent.getInstance().trace(WEAK_UP_From_KEY, map,(short)99);
    }

    public static void traceWakeUpTo(boolean isStarted, String to) {
        Map map = new HashMap();
        map.put("valid", isStarted?"0":"1");
        map.put("to", to);
        UBTMobileAgent.getInstance().trace(WEAK_UP_TO_KEY, map,(short)99);
    }

    public static void traceDaemon() {
        if(UBT_INIT == false) { //未初始化过UBT
            PushLog.d("UBT","UBT not inited.");
            initUBTFromParameters();
        }
        UBTMobileAgent.getInstance().trace(DAEMON_TRACE_KEY, null);
        PushLog.d("UBT","traceDaemon.");
    }

    public static void traceUBT(String key,Map params){
        UBTMobileAgent.getInstance().trace(key,params,(short)99);
    }

    private static void setUBTParameters(String appID, String clientID, Environment env) {
        Context ctx = PushSDK.getContext();

        PushConfig.setUBTAppId(ctx,appID);
        PushConfig.setUBTClientId(ctx,clientID);
        PushConfig.setUBTEnv(ctx,env.toString());

        PushLog.d("UBT",String.format("UBT paramters set to local.appid:%s,clientid:%s,env:%s",appID,clientID,env.toString()));
    }

    private static void initUBTFromParameters() { //从配置变量中初始化参数
        Context ctx = PushSDK.getContext();

        String appId = PushConfig.getUBTAppId(ctx);
        String clientId = PushConfig.getUBTClientId(ctx);
        // The stored name must match an Environment constant, otherwise valueOf throws.
        Environment env = Environment.valueOf(PushConfig.getUBTEnv(ctx));

        UBTMobileAgent.getInstance().init(ctx,appId,clientId,false,env);
        UBT_INIT = true;

        PushLog.d("UBT",String.format("UBT inited from paramters.appid:%s,clientid:%s,env:%s",appId,clientId,env.toString()));
    }
}
