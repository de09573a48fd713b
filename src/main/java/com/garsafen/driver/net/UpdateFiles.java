/*
 * The public post fixes the file type to JPEG, and the package-private overload takes the type as
 * an argument, so other uploaders reuse the same body layout. Fields and files are written in one
 * pass straight to the connection's output stream.
 */
package com.garsafen.driver.net;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads images as a multipart/form-data POST: every map entry as a form field, then every file
 * as a part named "file". Returns the reply body on HTTP 200, else null.
 */
public class UpdateFiles {

	public static String post(String url, Map<String, String> params, List<File> files) throws IOException {
		return post(url, params, files, "image/jpeg");
	}

	static String post(String url, Map<String, String> params, List<File> files, String fileType) throws IOException {
		// A random boundary per request makes it unlikely that the separator appears inside a
		// file's bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		// This boundary must match the one written between parts below, or the server cannot split
		// the body.
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// A null params map or files list is skipped, so either part can be empty.
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (File file : files) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: " + fileType + "\r\n\r\n").getBytes("UTF-8"));
					// The file stream is closed in finally even when a write to the connection
					// fails midway.
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						in.close();
					}
					// The CRLF ends this part's data before the next boundary line.
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The trailing "--" marks the closing boundary, after which the server expects no more
			// parts.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			// On any non-200 status the body is not read, so callers must treat null as a failed
			// upload.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			try {
				return StreamTools.readStream(is);
			} finally {
				is.close();
			}
		} finally {
			// The connection is disconnected on every path, including an IOException thrown while
			// writing.
			conn.disconnect();
		}
	}
}
