/*
 * Uploads files with form fields through UpdateFiles.post on a worker thread and reports to
 * mHandler. It sends what 98 with the parsed UploadImageBean in obj when the status is 0.
 * Otherwise, or when the request or parse fails, it sends what 99.
 */
package com.garsafen.driver.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garsafen.driver.bean.UploadImageBean;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 上传图片文件，并把结果发给 handler（98 成功，99 失败）
 * 
 */
public class UploadFileRunnable implements Runnable {
	private String uploadImageHost;
	private Map<String, String> formFields;
	private List<File> fileList;
	private Handler mHandler;
	private Gson gson;

	public UploadFileRunnable(Handler mHandler, String uploadImageHost,
			Map<String, String> formFields, List<File> fileList) {
		this.uploadImageHost = uploadImageHost;
		this.formFields = formFields;
		this.fileList = fileList;
		this.mHandler = mHandler;
		gson = new Gson();
	}

	@Override
	public void run() {
		try {
			String result = UpdateFiles.post(uploadImageHost, formFields,
					fileList);
			// An empty or null response sends 99 with no obj.
			if (result == null || TextUtils.isEmpty(result)) {// 如果请求网络失败
				mHandler.sendEmptyMessage(99);
			} else {

				UploadImageBean bean = gson.fromJson(result,
						UploadImageBean.class);
				// A null bean sends 99 and returns before a Message is obtained.
				if (bean == null) {
					mHandler.sendEmptyMessage(99);
					return;
				}
				Message msg = mHandler.obtainMessage();
				msg.obj = bean;
				int status = bean.getStatus();
				if (status == 0) {
					msg.what = 98;
					mHandler.sendMessage(msg);
				} else {
					// A non-zero status still carries the bean in obj.
					msg.what = 99;
					mHandler.sendMessage(msg);
				}

			}

		} catch (IOException e) {
			// Only IOException and JsonParseException are caught; any other exception propagates
			// out of run.
			mHandler.sendEmptyMessage(99);
			e.printStackTrace();
		} catch (JsonParseException e) {
			mHandler.sendEmptyMessage(99);
			e.printStackTrace();
		}
	}

}
