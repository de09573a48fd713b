/*
 * Sends HTTP requests over HttpURLConnection and returns the body, null, or the TimeOut sentinel
 * that NetRunnable uses to switch hosts. sendPost form-encodes the payload as requestJson=... and
 * times the wait for the response code. When the response has status 1, or the request fails at
 * transport level, sendPost calls monitorData. monitorData rebuilds the request JSON, decrypts its
 * data field with the key from keyMethod and saves a record through CTMonitor. doGet makes a
 * bodiless request with no monitoring. The context and fallback timings are static fields shared
 * by every caller.
 */
package com.garsafen.driver.net;

import android.content.Context;

import com.ctrip.ctmonitor.CTMonitor;
import com.garsafen.driver.jni.keyMethod;
import com.garsafen.driver.utils.AlgorithmUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.SPNetUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NetUtil {

	public static final int NET_SUCCESS = 0;
	public static final int NET_ERROR = 1;
	private static Context mContext;

	/**
	 * Shared across threads and read only when sElapsed holds nothing for the calling thread.
	 */
	private static long start, end;
	/**
	 * Per-thread request duration, preferred by monitorData over end - start.
	 */
	private static final ThreadLocal<Long> sElapsed = new ThreadLocal<Long>();


	private static String charset = "UTF-8";
	private static String privateKey = "";
	public static String TimeOut = "TimeOut";//超时时返回这个值，方便切换到备用地址
	/**
	 * 以POST方式上传数据给服务器
	 */
	public static String sendPost(String path, String data,Context context) {
		// Overwritten on every call and read later by monitorData for driver id, device type and
		// app version.
		mContext = context;
		// Cleared first so that an exception before the response code leaves no stale value;
		// monitorData then falls back to the static start and end from whichever request last set
		// them.
		sElapsed.remove();
		HttpURLConnection connection = null;
		InputStream is = null;
		DataOutputStream out = null;
		String result = null;
		try {
			// 打开，连接一个网址
			URL postUrl = new URL(path);
			// 获取连接器,将源码读取出来
			connection = (HttpURLConnection) postUrl.openConnection();
			// 连接超时时间，毫秒级
			connection.setConnectTimeout(5000);
			// 读取超时时间，毫秒级
			connection.setReadTimeout(30000);
			// 是否使用URL来进行输出
			connection.setDoOutput(true);
			// 是否使用InputStream来输入，也就是获取返回的参数
			connection.setDoInput(true);
			// POST请求，也可以是PUT
			connection.setRequestMethod("POST");
			// 不使用缓存
			connection.setUseCaches(false);
			// 是否要跟随跳转
			connection.setInstanceFollowRedirects(true);
			// 设置Content-Type
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// 判断是否连接
			connection.connect();
			// 获取一个输出流，将传输的数据输出出去
			out = new DataOutputStream(connection.getOutputStream());


			// monitorData strips this prefix again before parsing the payload as JSON.
			data = "requestJson="+data;



			if (data != null) {
				out.writeBytes(data);

			}
			// 清空
			out.flush();
			// 关闭
			out.close();

			//记录开始时间
			long reqStart = System.currentTimeMillis();
			// Timing starts after the body is written, so it measures only the wait for the
			// response code.
			start = reqStart;


			// 连接后，这时访问的网络才会真正开始
			// 这个一旦调用了，是否访问成功可以判断
			int code = connection.getResponseCode();
			//记录结束时间
			long reqEnd = System.currentTimeMillis();
			end = reqEnd;
			sElapsed.set(reqEnd - reqStart);
			// Only HTTP 200 yields a body; a 200 body such as {"status":1,...} is returned as
			// usual and is also recorded with resultType 1.
			if (code == HttpURLConnection.HTTP_OK) {
				is = connection.getInputStream();
				// 是用字符串读取源代码
				result = StreamTools.readStream(is);

				try {
					JSONObject json = new JSONObject(result);
					int status =   json.getInt("status");
					//status状态码  1 业务错误   0 没错
					if (status == 1 ) {
						monitorData(data,1,result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (code == HttpURLConnection.HTTP_BAD_GATEWAY || code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
				// 502 and 504 become TimeOut so the caller retries on the other host; other codes
				// return null.
				monitorData(data,2,null);
                result = TimeOut;
			} else {
				monitorData(data,2,null);
			}

		} catch (Exception e) {
			// Any exception, including connect or read timeouts and a malformed url, maps to
			// TimeOut.
			monitorData(data,2,null);
			e.printStackTrace();
            result = TimeOut;
		} finally {
			// Cleanup failures are only logged and never change the returned result.
			try {
				if (out != null) {
					out.close();
				}
				if (is != null) {
					is.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	// 解密请求数据并保存一条监控记录
	private static void monitorData(String data,int resultType,String netResult) {
		try {
			privateKey = keyMethod.onLinePrivateKey();
			Long elapsed = sElapsed.get();
			// Example: a request that waited 1200 ms on this thread is saved with reqTime "1200".
			long reqTime = elapsed != null ? elapsed : end - start;
			// A payload that is not JSON, or lacks servicename or data, throws into the catch and
			// no record is saved.
			JSONObject JS = new JSONObject(data.replace("requestJson=",""));
			String servicename = JS.getString("servicename");// 服务名称
			// 过滤掉点线位置接口
			if(!servicename.equals("gps_collectRealTimeGps")){
				String en_data = JS.getString("data");// 加密后的业务参数
				// URL解码
				String url = AlgorithmUtils.urlDecode(en_data,charset).toString();
				// The data field is URL-decoded twice, then Base64-decoded and 3DES-decrypted with
				// the online key in UTF-8.
				String requestdata = AlgorithmUtils.des3Decrypt(AlgorithmUtils.base64Decode(AlgorithmUtils.urlDecode(url, charset)), privateKey, charset);
				//保存到本地
				CTMonitor.getInstance().saveData(
						SPNetUtils.getDriverId(mContext),
						SPNetUtils.getDeviceType(mContext),
						SPNetUtils.getAPPVersion(mContext),String.valueOf(reqTime),
						servicename,
						DensityUtil.getCurrTimeTwo(),
						requestdata,
						String.valueOf(resultType),
						netResult
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给服务器发送请求
	 */
	public static String doGet(String path) {
		// Connect timeout 3 s, read timeout 8 s; non-200 codes other than 502/504 return null.
		String result = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET"); // 设置请求的方法为"GET"
			conn.setConnectTimeout(3 * 1000); // 设置连接超时为3秒
			conn.setReadTimeout(8000);

			int code = conn.getResponseCode();

			if (code == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				result = StreamTools.readStream(is);
			}else if (code == HttpURLConnection.HTTP_BAD_GATEWAY || code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                result = TimeOut;
			}
		} catch (Exception e) {
			e.printStackTrace();
            result = TimeOut;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
					
				if (conn != null) {
					conn.disconnect();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		return result;
	}
}
