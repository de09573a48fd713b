/*
 * Holds process-wide SDK settings in static fields that setters fill and getters read; some
 * setters ignore null or non-positive input and keep the current value. Once setContext has stored
 * a context, the preference methods persist strings in a private file named phonesdk; before that,
 * saving does nothing and reading returns an empty string. It also builds fixed-size thread pools,
 * hashes text to MD5 hex, and recovers a string from an app key by Base64 decoding, DES decryption
 * with the secret, and a second Base64 decode.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CommonUtils {

    private static final String VERSION = "Android_2.1";

    private static boolean isDebug = true;

    private static String appKey;

    private static String domain;

    private static String channel;

    private static String sipId;

    /**
     * Only the application context is stored, so a passed Activity is not kept alive by this
     * static field.
     */
    private static Context mContext;

    private static boolean isEnableCallQualityReport = false;

    private static ClientEnvironment clientEnvironment = ClientEnvironment.RELEASE;

    private static UBTModeType ubtModeType = UBTModeType.NOUSEUBT;

    /**
     * Stays 60 unless setAudioStreamTimeout receives a positive value.
     */
    private static int audioStreamTimeout = 60; // 超过该时间没有收到流媒体就报告异常

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        CommonUtils.appKey = appKey;
    }

    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        CommonUtils.isDebug = isDebug;
    }

    public static String getVERSION() {
        return VERSION;
    }

    public static boolean isEnableCallQualityReport() {
        return isEnableCallQualityReport;
    }

    public static void setEnableCallQualityReport(
            boolean isEnableCallQualityReport) {
        CommonUtils.isEnableCallQualityReport = isEnableCallQualityReport;
    }

    public static ClientEnvironment getClientEnvironment() {
        return clientEnvironment;
    }

    public static void setClientEnvironment(
            ClientEnvironment clientEnvironment) {
        // A null argument is ignored, so the environment stays RELEASE or its last set value.
        if (clientEnvironment != null) {
            CommonUtils.clientEnvironment = clientEnvironment;
        }
    }

    public static UBTModeType getUbtModeType() {
        return ubtModeType;
    }

    public static void setUbtModeType(UBTModeType ubtModeType) {
        if (ubtModeType != null) {
            CommonUtils.ubtModeType = ubtModeType;
        }
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        CommonUtils.channel = channel;
    }

    public static String getSipId() {
        return sipId;
    }

    public static void setSipId(String sipId) {
        CommonUtils.sipId = sipId;
    }

    public static int getAudioStreamTimeout() {
        return audioStreamTimeout;
    }

    public static void setAudioStreamTimeout(int audioStreamTimeout) {
        // Zero or negative input is ignored; for example 0 leaves the default 60 unchanged.
        if (audioStreamTimeout > 0) {
            CommonUtils.audioStreamTimeout = audioStreamTimeout;
        }
    }

    public static void setNotifyRtpTimeout(boolean isNotify) {
        isNotifyRtpTimeout.set(isNotify);
    }

    public static boolean getNotifyRtpTimeout() {
        return isNotifyRtpTimeout.get();
    }

    public static String getDomain() {
        return domain;
    }

    public static void setDomain(String domain) {
        CommonUtils.domain = domain;
    }

    /**
     * Shared flag read and written atomically across threads; it starts false and changes through
     * setNotifyRtpTimeout.
     */
    public static AtomicBoolean isNotifyRtpTimeout = new AtomicBoolean(false);

    /**
     * Core and maximum sizes match, so with the unbounded queue at most MaximumPoolSize tasks run
     * at once and the rest wait; a size below 1 makes the constructor throw
     * IllegalArgumentException.
     */
    public static Executor createThreadPool(int MaximumPoolSize) {

        int CorePoolSize = MaximumPoolSize;
        long AliveTime = 60 * 1000;
        BlockingQueue<Runnable> BlockQueue = new LinkedBlockingQueue<Runnable>();

        ThreadPoolExecutor executor = new ThreadPoolExecutor(CorePoolSize,
                MaximumPoolSize, AliveTime, TimeUnit.MILLISECONDS, BlockQueue);
        // Lets even core threads exit after 60 seconds idle; this requires the keep-alive above to
        // be greater than zero.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * 将配置保存到文件
     */
    public static void saveSharedPreference(String key, String value) {
        // Without a stored context the value is silently dropped; commit writes synchronously
        // before returning.
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences("phonesdk",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 从文件中获取配置
     */
    public static String getSharedPreference(String key) {
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences("phonesdk",
                    Context.MODE_PRIVATE);
            // A key that was never saved reads as an empty string.
            return sp.getString(key, "");
        }
        return "";
    }

    public static String md5(String str) {
        String Md5String = "";

        // Null or empty input returns an empty string, not the hash of empty text.
        if (TextUtils.isEmpty(str)) {
            return Md5String;
        }

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes());
            for (byte item : digest) {
                // 转化成2位16进制数，有转换成8位2进制数表示
                String tempMd5 = Integer.toHexString(item & 0xff);
                // The & 0xff turns a signed byte into 0 to 255, e.g. -1 becomes ff, and a single
                // digit such as a is padded to 0a, so the 16 digest bytes give 32 hex characters.
                if (tempMd5.length() == 1) {
                    tempMd5 = "0" + tempMd5;
                }

                Md5String = Md5String + tempMd5;
            }
        } catch (NoSuchAlgorithmException e) {
            Md5String = "";
        }
        return Md5String;
    }

    /**
     * 根据字符串，解密对应的字符串
     */
    public static String appIdValidate(String appKey, String appSecret) {
        // Any failure in the chain, including a null appSecret, a short key or bad padding, is
        // caught and yields an empty string.
        String decodeKey = "";
        try {
            // The secret's raw bytes become the DES key; DESKeySpec uses only the first 8 and
            // throws if fewer are given.
            byte[] decodeKey1 = appSecret.getBytes();
            byte[] decodeKey2 = decodeBase64(appKey);
            decodeKey = decodeDes(decodeKey2, decodeKey1);
            // The decrypted text is itself Base64, so it is decoded once more to reach the final
            // string.
            byte fianlByte[] = decodeBase64(decodeKey);
            decodeKey = new String(fianlByte);

        } catch (Exception e) {
            e.printStackTrace();
            decodeKey = "";
        }

        return decodeKey;
    }

    public static byte[] decodeBase64(String str) throws IOException {

        MyBase64Decoder base = new MyBase64Decoder();
        byte[] result = null;
        result = base.decodeBuffer(str);
        return result;
    }

    public static String decodeDes(byte[] appKeyBase64, byte[] appSecretBase64) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建一个DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(appSecretBase64);
        // ECB with PKCS5 padding: doFinal fails when the input length is not a multiple of 8 bytes
        // or the padding does not check out.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        byte res[] = cipher.doFinal(appKeyBase64);
        return new String(res);
    }
}
