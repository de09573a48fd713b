/*
 * Runs one HTTP request on a worker thread and delivers the outcome to a page handler and a base
 * handler. Requests whose url starts with the map host go straight through. All other requests
 * choose between Contact.HOST and Contact.SPAREHOST using a timestamp stored through SPNetUtils.
 * On a TimeOut they retry once on the other host, then save or clear that timestamp depending on
 * which host answered. requestNetWork dispatches on httpType to NetUtil.sendPost or doGet, and
 * toperResult turns the response into handler messages or hands it to ToperJson.
 */
package com.garsafen.driver.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garsafen.driver.Contact;
import com.garsafen.driver.ToperJson;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.SPNetUtils;

import org.json.JSONObject;

/**
 * NetUtil 的进一步封装
 * 
 */
public class NetRunnable implements Runnable {
	public static final String HttpTypePost = "post";
	public static final String HttpTypeGet = "get";
	/**
	 * httpType defaults to post and the first constructor never changes it, so those requests
	 * always go through sendPost; result holds the latest response text.
	 */
	private String data, url, httpType = HttpTypePost, result;
	private Handler mHandler, baseHandler;
	private Context mContext;
	private ToperJson toperJson;
	/**
	 * Request code passed to ToperJson and sent as msg.obj on network errors; codes 213 and 219
	 * suppress the baseHandler error message.
	 */
	private int type;

	/**
	 * Posts data to the main host; run may swap url to the spare host before sending.
	 */
	public NetRunnable(Context mContext, Handler baseHandler, Handler handler,
			String data, int type) {
		this.mHandler = handler;
		this.mContext = mContext;
		this.baseHandler = baseHandler;
		this.url = Contact.HOST;
		this.type = type;
		this.data = data;
		toperJson = new ToperJson(handler);
	}

	/**
	 * Takes an explicit url and method; data is left null here.
	 */
	public NetRunnable(Context mContext, Handler baseHandler, Handler handler,
			String httpType, int type, String url) {
		this.baseHandler = baseHandler;
		this.mContext = mContext;
		this.mHandler = handler;
		this.url = url;
		this.type = type;
		this.httpType = httpType;
		toperJson = new ToperJson(handler);
	}

	@Override
	public void run() {
		// 请求高德地图接口
		if (url != null && url.startsWith(System.getProperty("driver.amapHost", "http://restapi.amap.com"))) {
			// Map requests skip host switching and the stored timestamp, so a TimeOut result
			// reaches toperResult as plain text.
			result = requestNetWork(url);
			toperResult(result);
		} else {// 请求服务器时 走此方法
				// 从sp中读取上次备用地址请求时的系统时长
			String sHostTime = SPNetUtils.getSpareHostTime(mContext);
			// 判断sp中记录的有没有值
			if (DensityUtil.theTimeIsIn15min(sHostTime)) {// 如果sp记录了上次备用地址请求时的系统时长，并且在15分钟以内
				url = Contact.SPAREHOST;
			} else {// 如果sp中记录的时间已过期，切换回正式地址，
				url = Contact.HOST;
				if (null != sHostTime && !TextUtils.isEmpty(sHostTime)) {// 并判断如果sp里存有时间，那么就清除这个
																			// 时间
					SPNetUtils.saveSpareHostTime(mContext, "");
					 showToast("一分钟过去了，切换到正式地址了：" + url);
				}
			}

			// The logged time covers only the first attempt, not a retry on the other host.
			long start = System.currentTimeMillis();
			result = requestNetWork(url);
			long runTime = System.currentTimeMillis() - start;
            Log.i("netrunable", "耗时：" + runTime + "毫秒");
			// 先走正式接口，
			if (NetUtil.TimeOut.equals(result)
					&& url.equals(Contact.HOST)) {// 判断如果正式接口超时，再走备用接口
				// Only the TimeOut sentinel reaches here; a null result from a non-gateway error
				// code falls to the final else and is reported as NET_ERROR.
				url = Contact.SPAREHOST;
				showToast("正式地址超时，切换到备用地址试一下：" + url);
				result = requestNetWork(url);
				if (NetUtil.TimeOut.equals(result)) {
					showToast("备用地址也超时，网络错误："+"");
					// TimeOut is not JSON, so toperResult's parse throws and the text reaches
					// ToperJson through its catch block.
					toperResult(result);
				} else {
					showToast("备用地址可用，切换到备用地址了："+url);
					String sHostTime2 = String
							.valueOf(System.currentTimeMillis());
					// Saving the current time makes later runs start on the spare host while
					// DensityUtil still reports the timestamp as recent.
					SPNetUtils.saveSpareHostTime(mContext, sHostTime2);
					toperResult(result);
				}
				// 如果备用接口超时，再走正式接口
			} else if (NetUtil.TimeOut.equals(result)
					&& url.equals(Contact.SPAREHOST)) {// 判断如果备用接口超时，再走正式接口
				url = Contact.HOST;
				showToast("备用地址超时，切换到正式地址试一下：" + url);
				result = requestNetWork(url);
				if (NetUtil.TimeOut.equals(result)) {
					showToast("正式地址也超时，网络错误："+"");
					toperResult(result);
				} else {
					showToast("正式地址可用，切换到正式地址了："+url);
					// Clearing the timestamp sends later runs back to the main host first.
					SPNetUtils.saveSpareHostTime(mContext, "");
					toperResult(result);
				}
			} else {
				toperResult(result);
			}
		}
	}

	// 提示目前不显示任何内容
	private void showToast(final String msg) {
		// The posted Runnable is empty, so msg is dropped; mHandler must be non-null or this
		// throws.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	/**
	 * 按 httpType 访问网络获取数据
	 */
	private String requestNetWork(String url) {
		// Any httpType other than post or get leaves result unchanged, so the previous attempt's
		// value is returned.
		if (httpType != null && httpType.equals(HttpTypePost)) {
			result = NetUtil.sendPost(url, data,
					mContext);
		} else if (httpType != null && httpType.equals(HttpTypeGet)) {
			result = NetUtil.doGet(url);
		}
		return result;
	}

	/**
	 * 解析result 并传递给页面的handler
	 */
	private void toperResult(String result) {
		// sendPost and doGet return null when the status code is neither 200 nor 502/504.
		if (result == null) {
			if (mHandler != null) {// Activity 的handler为空（原activity销毁死掉了），那么则不向activity返回信息
				Message msg = mHandler.obtainMessage();
				msg.what = Contact.NET_ERROR;
				msg.obj = type;
				mHandler.sendMessage(msg);
			}
			// 请求类型 213 和 219 失败时不通知 baseHandler
			if (baseHandler != null && (213 != type && 219 != type)) {
				Message msg = baseHandler.obtainMessage();
				msg.what = Contact.NET_ERROR;
				msg.obj = type;
				baseHandler.sendMessage(msg);
			}

		} else {
			try {
				JSONObject json = new JSONObject(result);
				// getInt and getString throw when status or errorcode is missing, so such a body
				// reaches toperStart through the catch whatever its status.
				int status = json.getInt("status");
				String errorcode = json.getString("errorcode");
				if (status == 0) {// 判断status，如果成功则正常解析
					toperJson.toperStart(type, result);
				} else {// 如果status不为0 则判断errorcode
					// 00001 sends SID_FAIL to both handlers and skips parsing; 10002 sends
					// TIME_ERROR only to baseHandler; any other error code is parsed like a
					// success.
					if ("00001".equals(errorcode)) {
						if (mHandler != null) {
							mHandler.sendEmptyMessage(Contact.SID_FAIL);
						}
						if (baseHandler != null) {
							baseHandler.sendEmptyMessage(Contact.SID_FAIL);
						}
					} else if ("10002".equals(errorcode)) {
						if (baseHandler != null) {
							baseHandler.sendEmptyMessage(Contact.TIME_ERROR);
						}
					}

					else {

						toperJson.toperStart(type, result);
					}
				}

			} catch (Exception e) {
				toperJson.toperStart(type, result);
				e.printStackTrace();
			}
		}

	}

}
