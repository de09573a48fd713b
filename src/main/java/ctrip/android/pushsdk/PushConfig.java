/*
 * Keeps the push SDK's settings in one private SharedPreferences file and works out the host app's
 * identifier and storage paths. Each setter opens the same preferences file, writes one key and
 * commits synchronously, and each getter reads that key back with a fixed default, so callers need
 * only a Context. The static appID is shared state: getAppID fills it from manifest meta-data on
 * first use, setACID may pin it, and getPushFolder and setACID both depend on it. checkServerIp
 * picks a connection address against a default list, and the deletion helpers remove the log
 * folders PushLog writes into.
 */
package ctrip.android.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 持久化相关
 * Push推送SDK配置文件
 * SharedPreferences
 */
public class PushConfig {
    /**
     * Ctrip应用的APP ID
     */
    public static final String CTRIP_APP_ID = "1";

    /**
     * 针对Android O，判断版本是否大于等于8.0
     */
    public static boolean API26 = false;

    /**
     * Process-wide cache of the host app identifier, null until getAppID resolves it with a
     * non-null Context or setACID pins it to CTRIP_APP_ID; no code path sets it back to null.
     */
    private static String appID;

    /**
     * Push服务器默认IP地址数组
     */
    private static List<String> DEFAULT_IP_ARRAY = Arrays.asList(System.getProperty("push.ips",
            "203.0.113.11,203.0.113.12,203.0.113.13").split(","));

    /**
     * Push配置文件名称
     */
    private static final String PUSH_CFG_NAME = "push_cfg_v1";

    /**
     * 测试用的推送IP列表
     */
    public static List<String> TEST_PUSH_IP = Arrays.asList(System.getProperty("push.testIps", "10.2.25.125,10.2.9.158").split(","));

    /**
     * Push文件存放路径
     */
    private static String PUSH_FOLDER;
    
    static {
        try {
            // Shared root on external storage; getPushFolder nests one folder per app ID beneath
            // it.
            PUSH_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/CtripPushSDK";
        } catch (Exception e) {

        }
    }

    /**
     * 获取Push文件存放路径
     *
     * @return String
     */
    public static String getPushFolder() {
        // Uses the cached appID as it stands, so getAppID or setACID must run first for the path
        // to carry the app's identifier.
        String pushFolder = PUSH_FOLDER + "/" + appID;
        File folder = new File(pushFolder);
        // mkdirs also creates missing parents, so callers get an existing directory whenever
        // creation succeeds; even deletePushLogFile recreates this folder as a side effect.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return pushFolder;
    }

    /**
     * delete push log file for appid
     */
    static void deletePushLogFile() {
        // Clears the current app's logs folder first, then a logs folder directly under the shared
        // root; doDeleteFile leaves paths that do not exist untouched.
        String path = getPushFolder() + "/logs";
        File file = new File(path);
        doDeleteFile(file);

        path = PUSH_FOLDER + "/logs";
        file = new File(path);
        doDeleteFile(file);
    }

    /**
     * do delete file
     */
    static void doDeleteFile(File file) {
        // Deletes depth-first: a plain file goes at once, a directory has every child removed
        // recursively before itself because File.delete fails on a non-empty directory, and a path
        // that is neither, such as a missing one, is skipped.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // listFiles yields null on an I/O error or an unreadable directory, so null and empty
            // are both handled by deleting the directory directly.
            File childFile[] = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    doDeleteFile(f);
                }

                file.delete();
            }
        }

    }
    
    /**
     * 设置客户端ID
     *
     * @param ctx      Context
     * @param clientID String
     */
    public static void setACID(Context ctx, String clientID) {
        // For a Ctrip app the stored acid is the raw client ID and appID is pinned to
        // CTRIP_APP_ID; for any other app the app ID is prefixed, e.g. app ID 42 and client ID abc
        // give 42_abc.
        String acID = null;

        // 判断是否是Ctrip的应用
        if (isCtripApp(ctx)) {
            appID = CTRIP_APP_ID;
            acID = clientID;
        } else {
            // With a non-null ctx, isCtripApp has already called getAppID, so this returns the
            // cached value without a second PackageManager lookup.
            acID = getAppID(ctx)+ "_" + clientID;
        }

        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("acid", acID);
        // commit writes synchronously before returning, so a getACID call right after sees the new
        // value.
        editor.commit();
    }

    /**
     * 获取客户端ID
     *
     * @param ctx Context
     * @return String
     */
    public static String getACID(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        // Empty string until setACID has stored a value.
        String acid = sp.getString("acid", "");
        return acid;
    }

    /**
     * 设置调试日志
     *
     * @param ctx Context
     */
    public static void setEnableLog(Context ctx, boolean isEnable) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("EnableLog", isEnable);
        editor.commit();

        //如果关闭Log，需要同步删除已经存在的log文件
        if (!isEnable) {
            // The flag is committed before the delete, so PushLog, which reads it on every write,
            // stops creating log files before the old ones are removed.
            deletePushLogFile();
        }
    }

    /**
     * 获取是否允许日志
     *
     * @param ctx Context
     * @return boolean
     */
    public static boolean getEnableLog(Context ctx) {
        // A null Context reports logging off, so PushLog calls that pass no context write nothing.
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
            boolean bEnablePushLog = sp.getBoolean("EnableLog", false);
            return bEnablePushLog;
        }

        return false;
    }

    /**
     * 设置Push服务器IP
     *
     * @param ctx      Context
     * @param serverIP String
     */
    public static void setServerIP(Context ctx, String serverIP) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ServerIP", serverIP);
        editor.commit();
    }

    /**
     * 获取Push服务器IP
     *
     * @param ctx Context
     * @return String
     */
    public static String getServerIP(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        // Until setServerIP stores a value, falls back to the push.host system property and, when
        // that is unset, to a built-in host name.
        String serverIP = sp.getString("ServerIP", System.getProperty("push.host", "push-gateway.example"));
        return serverIP;
    }

    /**
     * 检查连接IP地址
     *
     * @param array InetAddress[]
     * @return String IP地址
     */
    public static String checkServerIp(InetAddress[] array) {
        // Returns the first resolved address, in array order, that appears in DEFAULT_IP_ARRAY,
        // the comma-split push.ips property or its built-in list; entries are not trimmed, so the
        // property must be written without spaces around commas.
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String hostAddress = array[i].getHostAddress();
                if (DEFAULT_IP_ARRAY.contains(hostAddress)) {
                    return hostAddress;
                }
            }
        }

        // A null or empty array, or one with no listed address, falls back to a uniformly random
        // default; with three defaults, nextInt(3) yields 0, 1 or 2, picking one of them.
        int len = DEFAULT_IP_ARRAY.size();
        Random random = new Random();
        int index = random.nextInt(len);
        String ip = DEFAULT_IP_ARRAY.get(index);
        return ip;
    }

    /**
     * 设置Push端口
     *
     * @param ctx        Context
     * @param serverPort int
     */
    public static void setServerPort(Context ctx, int serverPort) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("ServerPort", serverPort);
        editor.commit();
    }

    /**
     * 获取Push端口
     *
     * @param ctx Context
     * @return int
     */
    public static int getServerPort(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        // Port 80 until setServerPort stores another.
        int serverPort = sp.getInt("ServerPort", 80);
        return serverPort;
    }
    
    /**
     * 判断是否为Ctrip APP
     * 使用APPID判断是否是Ctrip
     *
     * @param ctx Context
     * @return boolean
     */
    public static boolean isCtripApp(Context ctx) {
        // A null Context answers false even when appID is already cached.
        if (ctx == null) {
            return false;
        }

        // Goes through getAppID, so apps with no appID meta-data or unreadable package info count
        // as Ctrip apps, since those paths default to CTRIP_APP_ID.
        return CTRIP_APP_ID.equals(getAppID(ctx));
    }

    /**
     * 获取APPID
     *
     * @param ctx Context
     * @return String
     */
    public static String getAppID(Context ctx) {
        // Once cached, the value is returned for any Context, null included, and the manifest is
        // not read again.
        if (null != appID) {
            return appID;
        }
        if (ctx == null) {
            // Returns null without caching, so a later call with a real Context still performs the
            // lookup.
            return null;
        }
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                if (appInfo.metaData.containsKey("appID")) {
                    // toString turns the parsed meta-data value into text whatever its type, so a
                    // numeric value such as 42 becomes "42".
                    appID = appInfo.metaData.get("appID").toString();
                } else {
                    // 默认为Ctrip的APP
                    appID = CTRIP_APP_ID;
                    Log.d("getAppID", "没有找到AppID配置，赋默认值：" + appID);
                }
            } else {
                // 默认为Ctrip的APP
                appID = CTRIP_APP_ID;
                Log.d("getAppID", "没有找到AppID配置:metaData is null，赋默认值：" + appID);
            }

            Log.d("devuser", appID);
            return appID;
        } catch (PackageManager.NameNotFoundException e) {
            // 默认为Ctrip的APP
            appID = CTRIP_APP_ID;
            Log.d("getAppID", "没有找到AppID配置:NameNotFoundException，赋默认值：" + appID);
            return appID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any other exception also ends in CTRIP_APP_ID, so every call that reaches the lookup
        // leaves appID non-null.
        appID = CTRIP_APP_ID;
        Log.d("getAppID", "没有找到AppID配置:Exception，赋默认值：" + appID);
        return appID;
    }

    /**
     * 设置心跳成功的次数
     *
     * @param ctx              Context
     * @param heartbeatSucInt int
     */
    static void setHeartbeatSuccessCount(Context ctx, int heartbeatSucInt) {
        // Stores the count as given; incrementing is left to the caller, which reads it back
        // through getHeartbeatSuccessCount with a default of 0.
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("HeartbeatSuccessCount", heartbeatSucInt);
        editor.commit();
    }

    /**
     * 获取心跳成功的次数
     *
     * @param ctx Context
     * @return int
     */
    static int getHeartbeatSuccessCount(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        int heartbeatSucInt = sp.getInt("HeartbeatSuccessCount", 0);
        return heartbeatSucInt;
    }

    /**
     * 设置心跳失败的次数
     *
     * @param ctx              Context
     * @param heartbeatFailInt int
     */
    static void setHeartbeatFailCount(Context ctx, int heartbeatFailInt) {
        // Same pattern as the success counter, under its own key with a default of 0.
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("HeartbeatFailCount", heartbeatFailInt);
        editor.commit();
    }

    /**
     * 获取心跳失败的次数
     *
     * @param ctx Context
     * @return int
     */
    static int getHeartbeatFailCount(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        int heartbeatFailInt = sp.getInt("HeartbeatFailCount", 0);
        return heartbeatFailInt;
    }

    /**
     * 设置点击事件的env环境
     *
     * @param env String
     */
    static void setUBTEnv(Context ctx, String env) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UBTEnv", env);
        editor.commit();
    }

    /**
     * 获取点击事件的env环境
     *
     * @param ctx Context
     * @return String
     */
    static String getUBTEnv(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        // PRD is returned until setUBTEnv stores another environment.
        String UBTEnv = sp.getString("UBTEnv", "PRD");
        return UBTEnv;
    }

    /**
     * 设置点击事件的clientId
     *
     * @param ctx      Context
     * @param clientId String
     */
    static void setUBTClientId(Context ctx, String clientId) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UBTClientId", clientId);
        editor.commit();
    }

    /**
     * 获取点击事件的clientId
     *
     * @param ctx Context
     * @return String
     */
    static String getUBTClientId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        // Empty string until setUBTClientId stores a value.
        String UBTClientId = sp.getString("UBTClientId", "");
        return UBTClientId;
    }

    /**
     * 设置点击事件的appId
     *
     * @param ctx       Context
     * @param UBTAppId String
     */
    static void setUBTAppId(Context ctx, String UBTAppId) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UBTAppId", UBTAppId);
        editor.commit();
    }

    /**
     * Icon name, title and text are kept under three separate keys by these setters and read back
     * by getIconName, getContentTitle and getContentText, each defaulting to an empty string.
     */
    static void setIconName(Context ctx, String IconName) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("IconName", IconName);
        editor.commit();
    }

    static void setContentTitle(Context ctx, String ContentTitle) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ContentTitle", ContentTitle);
        editor.commit();
    }

    static void setContentText(Context ctx, String ContentText) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ContentText", ContentText);
        editor.commit();
    }

    static String getIconName(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        String IconName = sp.getString("IconName", "");
        return IconName;
    }

    static String getContentTitle(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        String ContentTitle = sp.getString("ContentTitle", "");
        return ContentTitle;
    }

    static String getContentText(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        String ContentText = sp.getString("ContentText", "");
        return ContentText;
    }

    /**
     * 获取点击事件的appId
     *
     * @param ctx Context
     * @return String
     */
    static String getUBTAppId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE);
        // Empty string until setUBTAppId stores a value.
        String UBTAppId = sp.getString("UBTAppId", "");
        return UBTAppId;
    }
}
