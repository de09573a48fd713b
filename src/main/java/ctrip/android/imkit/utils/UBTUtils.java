/*
 * Sets up the UBT mobile analytics agent and sends data through it. initAppEnvironment works out
 * whether it runs in the app's main process before initializing the agent. It then registers
 * per-uid traffic counters through initNativeDataFlow before logNativeDataFlow reports them, so
 * both must use the same metric names. The remaining helpers send traces and metrics with fixed
 * keys.
 */
package ctrip.android.imkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UBTUtils {

    private static final String DEBUG_KEY = "100675";// 联调key
    private static final String RELEASE_KEY = "100684";// 发布key
    public static final String AppId = "YOUR_UBT_APP_ID";// 产品线ID

    /**
     * Initializes with an empty client code and always passes true for the main-process flag,
     * unlike initAppEnvironment.
     */
    public static void UBTInit(Context context) {
        String clientCode = "";
        UBTMobileAgent.getInstance().init(context, AppId, clientCode, true, Environment.PRD);
    }

    public static void initAppEnvironment(Context context) {
        String clientCode = "YOUR_UBT_CLIENT_CODE";

        // 判断是否在主进程
        boolean isInMainProcess = false;
        // Scans all running processes for this pid. If the list is null or holds no match,
        // processName stays empty and the flag stays false.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> aps = am.getRunningAppProcesses();
        if (aps != null) {
            for (ActivityManager.RunningAppProcessInfo rap : aps) {
                if (rap.pid == pid) {
                    processName = rap.processName;
                }
            }
        }

        // Only a process whose name equals the package name counts as the main process; secondary
        // processes usually carry a suffix after the package name.
        if (processName.equals(context.getPackageName())) {
            isInMainProcess = true;
        }

        UBTMobileAgent.getInstance().init(context, AppId, clientCode, isInMainProcess, Environment.PRD);

        // 初始化Native流量统计
        initNativeDataFlow();
        // 记录native流量
        logNativeDataFlow();
    }

    /**
     * 记录native流量
     */
    public static void logNativeDataFlow() {

        // Reads the same two counters as initNativeDataFlow and reports them under the same metric
        // names that were registered there.
        long iReceivedBytes = getReceivedBytes();
        long iSentBytes = getSentBytes();

        // 发送Native层收到的数据总量
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", iReceivedBytes, null);
        // 发送Native层发出的数据总量
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", iSentBytes, null);

    }

    public static void setUBTInitEnv(Context context) {
        if (null != context) {
            // The global vars call receives a null map, and only when context is non-null.
            HashMap<String, Object> params = null;
            UBTMobileAgent.getInstance().setGlobalVars(params);
        }
    }

    /**
     * 初始化Native流量统计
     */
    private static void initNativeDataFlow() {
        // Registers the current counter values as initial values for the two delta metrics; this
        // must happen before logNativeDataFlow sends them.
        long iReceivedBytes = getReceivedBytes();
        long iSentBytes = getSentBytes();

        //初始化Native层收到的数据总量
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.receivedBytes", iReceivedBytes);
        //初始化Native层发出的数据总量
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.sentBytes", iSentBytes);
    }

    /**
     * 获取Native当前流量总值（收到的数据）
     */
    private static long getReceivedBytes() {
        int uid = android.os.Process.myUid();
        // TrafficStats.UNSUPPORTED is mapped to 0; the counter is read twice, so the returned
        // value is from the second read.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidRxBytes(uid);
    }

    /**
     * 获取Native当前流量总值（发出的数据）
     */
    private static long getSentBytes() {
        int uid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidTxBytes(uid);
    }

    /**
     * 记录点击
     */
    public static void sendTrace(Map<String, String> map) {
        // Uses a fixed trace key and a fixed short priority argument for every click.
        UBTMobileAgent.getInstance().trace("100673", map, (short) 99);
    }

    /**
     * 记录码点
     */
    public static void sendMetric(Map<String, String> map) {
        // Always uses RELEASE_KEY with value 0; the map carries the tags.
        String key = RELEASE_KEY;
        UBTMobileAgent.getInstance().sendMetric(key, 0, map);
    }

    /**
     * 记录司机消息码点
     */
    public static void sendDriverMsg(String driverId, String IMFirstChat, String orderId, String passengerId) {
        // The keys are sent exactly as written here; null arguments are put into the map
        // unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("DirverId", driverId);
        map.put("IMFirstChat", IMFirstChat);
        map.put("OrderId", orderId);
        map.put("PassengerId", passengerId);
        sendMetric(map);
    }
}
