/*
 * Sends SDK log messages to two outputs. printLog writes a formatted line to a daily file and to
 * logcat, but only when the debug flag and isEnableLog are both on. invokeOutterLogWriter passes
 * the raw message to a BasePhoneLogWriter set from outside, filtered by that writer's level. Each
 * one-argument wrapper adds the default tag and calls the two-argument form, which feeds both
 * outputs in turn. All state is static, so one writer and one file path serve the whole process.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {
    private static final String DEFAULT_TAG = "SDKWrap";
    /**
     * Built lazily by writeFile from the app's external cache directory. It stays null until a
     * context is available.
     */
    private static String filePath;
    private static boolean isEnableLog = false;

    /**
     * Replaced by setWriter, and null turns the second output off. Logging threads read it without
     * locking.
     */
    private static BasePhoneLogWriter outterLogWriter;
    public static void setWriter(BasePhoneLogWriter writer){
        outterLogWriter = writer;
    }


    public static void logDebugInfo(String message) {
        d(DEFAULT_TAG, message);
    }

    static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    static void e(String message) {
        e(DEFAULT_TAG, message);
    }

    static void w(String message) {
        w(DEFAULT_TAG, message);
    }

    static void v(String message) {
        v(DEFAULT_TAG, message);
    }

    static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    static void d(String tag, String msg) {
        printLog(Log.DEBUG, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.DEBUG.getValue(),msg);
    }

    static void e(String tag, String msg) {
        printLog(Log.ERROR, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.ERROR.getValue(),msg);
    }

    static void w(String tag, String msg) {
        printLog(Log.WARN, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.WARN.getValue(),msg);
    }

    /**
     * Verbose messages reach logcat through the default branch of printLog as debug, and reach the
     * outer writer at INFO level.
     */
    static void v(String tag, String msg) {
        printLog(Log.VERBOSE, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.INFO.getValue(),msg);
    }

    static void i(String tag, String msg) {
        printLog(Log.INFO, tag, msg);
        invokeOutterLogWriter(ClientLogLevel.INFO.getValue(),msg);
    }

    /**
     * Formatting reassigns only the local msg, so the outer writer called after this still gets
     * the unformatted text. If formatting throws, the exception is logged and logcat still prints
     * the original message.
     */
    private static void printLog(int type, String tag, String msg) {
        if (!(CommonUtils.isDebug() && isEnableLog)) {
            return;
        }
        try {
            msg = fromatMessage(msg);
            writeFile(msg);
        } catch (Exception e) {
            Log.e("logwriter", "throw exception; message = " + e.getMessage());
        }
        switch (type) {
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            default:
                Log.d(tag, msg);
                break;
        }
    }

    private static String fromatMessage(String message) {
        Thread thread = Thread.currentThread();
        StackTraceElement[] stacks = thread.getStackTrace();
        // The fixed index 6 picks one frame up the call chain. A call made through a one-argument
        // wrapper passes one more frame than a direct two-argument call, so the frame chosen
        // differs between the two.
        if (stacks != null && stacks.length - 1 >= 6 && stacks[6] != null) {
            if (message != null && message.trim().length() != 0) {
            } else {
                message = " Information is not available ";
            }
            // The pieces are prepended in reverse: thread id first, then line, then file name. The
            // final string therefore reads file, line, thread, text.
            long threadId = Thread.currentThread().getId();
            message = " ThreadID:" + threadId + " " + message;
            int lineNumber = stacks[6].getLineNumber();
            if (lineNumber > 0) {
                message = ":" + lineNumber + "] " + message;
            } else {
                message = "]" + message;
            }
            String fileName = stacks[6].getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                fileName = fileName.replace(".java", "");
                message = "[" + fileName + message;
            } else {
                message = "[" + message;
            }
        } else if (TextUtils.isEmpty(message)) {
            message = " Information is not available ";
        }
        return message;
    }

    /**
     * Appends one timestamped line per call to voiplog/<yyyy-MM-dd>-log.txt, so each calendar day
     * gets its own file. The stream opens in append mode and is closed in finally, and any failure
     * is dropped without output.
     */
    private static void writeFile(String writestr) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                Context context = CommonUtils.getContext();
                if (context != null) {
                    filePath = context.getExternalCacheDir().getPath() + File.separator + "voiplog";
                }
            }

            if (!TextUtils.isEmpty(filePath)) {
                File folder = new File(filePath);
                if (folder != null && !folder.exists()) {
                    folder.mkdirs();
                }
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String day = dateFormater.format(date);
                String filePathTemp = filePath + File.separator + day + "-log.txt";
                File file = new File(filePathTemp);
                if (file != null && !file.exists()) {
                    file.createNewFile();
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                Date now = new Date();
                String dataString = simpleDateFormat.format(now);
                writestr = "time: " + dataString + ";  info:" + writestr + "\n";
                FileOutputStream fout = new FileOutputStream(filePathTemp, true);
                try {
                    byte[] bytes = writestr.getBytes();
                    fout.write(bytes);
                } finally {
                    fout.close();
                }
            }
        } catch (Exception e) {
        }

    }

    private static void invokeOutterLogWriter(int lavel,String msg){
        // A message is forwarded only when its level value is not greater than the writer's
        // configured level value. This check ignores the debug and isEnableLog switches.
        if(outterLogWriter != null && lavel <= outterLogWriter.getLevel().getValue()){
            LogInfo  logInfo = new LogInfo();
            logInfo.setLevel(lavel);
            logInfo.setLogTime(System.currentTimeMillis());
            logInfo.setThreadName(Thread.currentThread().getName());
            logInfo.setThreadId((int)Thread.currentThread().getId());
            logInfo.setMsg(msg);
            outterLogWriter.write(logInfo);
        }
    }
}
