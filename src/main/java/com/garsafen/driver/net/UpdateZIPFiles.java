package com.garsafen.driver.net;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Uploads log archives the way UpdateFiles uploads images, with the zip content type. */
public class UpdateZIPFiles {

	public static String post(String url, Map<String, String> params, List<File> files) throws IOException {
		return UpdateFiles.post(url, params, files, "application/zip");
	}
}
