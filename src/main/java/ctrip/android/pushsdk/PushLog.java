/*
 * Routes SDK log calls to logcat and to per-tag daily text files, both gated by the EnableLog
 * preference that PushConfig stores. d and e print through android.util.Log when enabled and then
 * pass the message to logToFile, which checks the flag again, builds a timestamped line and a
 * tag-and-date file name, and has append2File add it to the logs folder under
 * PushConfig.getPushFolder.
 */
package ctrip.android.pushsdk;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志统一管理
 *
 */
public class PushLog {

    /**
     * Tag for failures of the file writer itself, which are reported only to logcat.
     */
    private static final String tag = "PushLog";

    /**
     * Shared tags; each tag name also becomes the prefix of its own log file.
     */
    public static final String TAG_WAKEUP = "Wakeup";

    public static final String TAG_ALARM = "Alarm";

    public static final String TAG_DAEMON = "Daemon";

    public static final String TAG_PUSH_SERVICE = "PushService";

    public static final String TAG_MSG_CENTER = "MsgCenter";

    public static final String TAG_UBT = "UBT";

    public static final String TAG_CONNECTION = "connection";
    
    /**
     * debug
     *
     * @param tag 日志TAG
     * @param log 日志内容
     */
    public static void d(String tag, String log) {
        // The flag is read from preferences on every call, so PushConfig.setEnableLog takes effect
        // immediately.
        if (PushConfig.getEnableLog(PushSDK.getContext())) {
            Log.d(tag,log);
        }
        logToFile(tag,log);
    }
    
    /**
     * error
     *
     * @param tag 日志TAG
     * @param log 日志内容
     */
    public static void e(String tag, String log) {
        if (PushConfig.getEnableLog(PushSDK.getContext())) {
            Log.e(tag,log);
        }
        logToFile(tag,log);
    }

    /**
     * 写入Log文件
     *
     * @param tag 日志TAG
     * @param log 日志内容
     */
    private static void logToFile(String tag, String log) {
        // Checked again here because d and e call this whatever their own check returned.
        if (!PushConfig.getEnableLog(PushSDK.getContext())) {
            return;
        }

        // External storage counts as usable only in the mounted state; otherwise just a logcat
        // error is emitted.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            Log.e(tag,"没有找到SD卡");
        } else {
            String LOG_FOLDER = PushConfig.getPushFolder() + "/logs/";
            File file = new  File(LOG_FOLDER);
            //创建生成log文件夹
            if(!file.exists()){
                file.mkdirs();
            }
            String threadName = Thread.currentThread().getName();
            if(TextUtils.isEmpty(threadName)){
                // Falls back to the numeric thread ID when the thread name is empty.
                threadName = Long.toString(Thread.currentThread().getId());
            }
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat dtf = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
            // A line reads like [14:05:09] [main] message, and tag Alarm writes to
            // Alarm_<yyyy-MM-dd>.txt, so each tag starts a new file each day.
            String writeMsg = String.format("[%s] [%s] %s\n",dtf.format(now),threadName,log);
            // 按TAG和日期生成文件名
            String filename = String.format("%s_%s.txt",tag,df.format(now));
            append2File(filename,writeMsg);
        }
    }


    /**
     * 追加内容到文件
     * @param filename  文件名称
     * @param msg 信息
     */
    private static void append2File(String filename , String msg){
        BufferedWriter writer = null;

        String LOG_FOLDER = PushConfig.getPushFolder() + "/logs/";

        try {
            try {
                // The second argument opens the file in append mode, adding to the day's file;
                // text is encoded with the platform default charset.
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(LOG_FOLDER + filename ,true)));

                writer.write(msg);
                writer.flush();
            }catch (FileNotFoundException fnfe) {
                Log.e(tag,"创建文件失败");
                fnfe.printStackTrace();
            } catch (IOException ioe) {
                Log.e(tag,"写入文件失败");
                ioe.printStackTrace();
            }
        } finally {
            // close runs whether or not the write failed; when the stream never opened, writer is
            // still null and nothing is closed.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
