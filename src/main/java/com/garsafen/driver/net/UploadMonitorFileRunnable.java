/*
 * Uploads a monitor zip through UpdateZIPFiles.post and reports nothing to any caller. When the
 * server returns status 0, it deletes the first file in the list and the .txt file with the same
 * path through CTMonitor.
 */
package com.garsafen.driver.net;

import android.text.TextUtils;

import com.ctrip.ctmonitor.CTMonitor;
import com.google.gson.Gson;
import com.garsafen.driver.bean.UploadImageBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 上传监控压缩包，成功后删除本地的 zip 和对应的 txt 文件
 * 
 */
public class UploadMonitorFileRunnable implements Runnable {
	private String uploadImageHost;
	private Map<String, String> formFields;
	private List<File> fileList;
	private Gson gson;

	public UploadMonitorFileRunnable(String uploadImageHost,Map<String, String> formFields, List<File> fileList) {
		this.uploadImageHost = uploadImageHost;
		this.formFields = formFields;
		this.fileList = fileList;
		gson = new Gson();
	}

	@Override
	public void run() {
		try {
			String result = UpdateZIPFiles.post(uploadImageHost, formFields,fileList);
			if (result != null && !TextUtils.isEmpty(result)) {
				UploadImageBean bean = gson.fromJson(result,UploadImageBean.class);
				// A null bean throws here; that and any other exception is only logged, and the
				// files stay on disk.
				int status = bean.getStatus();
				if (status == 0) {
					
					//上传成功后删除文件
					CTMonitor.getInstance().deleteUploadFile(fileList.get(0));
					// The pattern is anchored at the end, so /x/log.zip becomes /x/log.txt; a path
					// not ending in zip is unchanged.
					String txtName = fileList.get(0).getAbsolutePath().replaceAll("zip$", "txt");
					CTMonitor.getInstance().deleteUploadFile(new File(txtName));
					
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
