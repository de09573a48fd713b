/*
 * Finds the chat's storage folders and handles the files a chat sends or receives: names and
 * extensions from paths or URLs, which types may be sent and their MIME types, size text, stream
 * copies, unzipping, and turning a picked content URI into a local path. getFileType builds on
 * getFileName, and canSendFile and generateFileMediaType take the extension it returns.
 * getPathFromContentUri copies through copyFile into a folder under FOLDER. FOLDER is fixed when
 * the class loads, so BaseContextUtil must hold the context before this class is first used.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the chat: the SDK's folders, file types, sizes, copying and unzipping.
 */
public class FileUtil {

    /** The chat's working folder (ends with a separator). */
    public static final String FOLDER = baseFolder() + File.separator;
    /** Where images the user saves go. */
    public static final String MEDIA_FOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /** File types a chat may send (office documents). */
    private static final List<String> SENDABLE = Arrays.asList("doc", "docx", "xls", "xlsx", "pdf", "ppt", "pptx", "txt");

    /**
     * Prefers the app's own external files folder. Without a context, or when that folder is
     * unavailable, it falls back to the external storage root, and that choice stays for the whole
     * process because FOLDER is a static constant.
     */
    private static String baseFolder() {
        Context ctx = BaseContextUtil.getApplicationContext();
        File dir = ctx != null ? ctx.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        return new File(dir, "CTChat").getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Gives 0 for an empty path, a missing file or a directory, so a zero cannot tell an empty
     * file from an absent one.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File f = new File(path);
        return f.isFile() ? f.length() : 0;
    }

    /** Last path segment of a path or URL, without its query. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileNameWithSuffix(String path) {
        return getFileName(path);
    }

    /** The extension, lower case, or "" when there is none. */
    public static String getFileType(String path) {
        String name = getFileName(path);
        // The last dot of the name decides: "report.tar.gz" gives "gz" and "README" gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    public static boolean canSendFile(String fileType) {
        // The match ignores case, so "PDF" is allowed; images and audio such as "jpg" are not in
        // the list.
        return !TextUtils.isEmpty(fileType) && SENDABLE.contains(fileType.toLowerCase(Locale.ENGLISH));
    }

    public static String generateFileMediaType(String fileType) {
        String type = fileType == null ? "" : fileType.toLowerCase(Locale.ENGLISH);
        switch (type) {
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt": return "application/vnd.ms-powerpoint";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "amr": return "audio/amr";
            default: return "application/octet-stream";
        }
    }

    /** 1023 -> "1023B", 2048 -> "2.0K", 3145728 -> "3.0M". */
    public static String formatFileSize(long size) {
        // Units step by 1024 and print one decimal with an English locale, so the decimal mark is
        // a dot: 1536 gives "1.5K".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fK", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fM", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.ENGLISH, "%.1fG", size / 1024.0 / 1024.0 / 1024.0);
    }

    /** Copies and closes both streams. */
    public static boolean copyFile(InputStream in, OutputStream out) {
        try {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; a read or write error
            // returns false and may leave the output half written.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed on success and on failure alike, so a caller must not use
            // either one afterwards.
            try { in.close(); } catch (IOException ignored) { }
            try { out.close(); } catch (IOException ignored) { }
        }
    }

    public static boolean deleteFileFromSdcard(String path) {
        // False for an empty path or when the delete fails, which includes a directory that is not
        // empty.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static void unZipFile(File zipFile, File targetDir) throws IOException {
        // Canonical paths resolve ".." and links. The trailing separator keeps a sibling folder
        // such as "outX" from matching "out".
        String root = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // An entry whose resolved path leaves targetDir, for example one named "../x", is
                // skipped and not written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here as well, since an archive need not list a directory
                // entry before the files inside it.
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                int n;
                while ((n = zin.read(buf)) > 0) {
                    fos.write(buf, 0, n);
                }
                fos.close();
            }
        } finally {
            zin.close();
        }
    }

    /**
     * A file path for a picked content: file:// URIs give their path; content:// ones are copied
     * into FOLDER under the last part of their display name.
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "file" + System.currentTimeMillis();
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        if (c != null) {
            int idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (idx >= 0 && c.moveToFirst() && c.getString(idx) != null) {
                // Only the last segment of the display name is kept, so a name that contains
                // slashes still lands directly in the pick folder.
                name = new File(c.getString(idx)).getName();
            }
            c.close();
        }
        try {
            File dir = new File(FOLDER, "pick");
            dir.mkdirs();
            File out = new File(dir, name);
            // A file of the same name is overwritten. A failed copy gives null, and a URI the
            // provider cannot open raises an IOException, which is logged and also gives null.
            if (copyFile(context.getContentResolver().openInputStream(uri), new FileOutputStream(out))) {
                return out.getAbsolutePath();
            }
        } catch (IOException e) {
            LogUtils.e("getPathFromContentUri: " + e);
        }
        return null;
    }
}
