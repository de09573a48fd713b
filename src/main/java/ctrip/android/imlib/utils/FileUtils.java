package ctrip.android.imlib.utils;

import java.io.File;

public class FileUtils {

	public static String getFileName(String path) {
		return path == null ? "" : new File(path).getName();
	}

	/** Bytes; 0 when there is no such file. */
	public static long getFileSize(String path) {
		File f = new File(path == null ? "" : path);
		return f.isFile() ? f.length() : 0;
	}
}
