package ctrip.android.imkit.utils;

import android.os.Environment;

public class CommonUtils {

    /**
     * True when external storage is mounted and writable, so a photo can be saved there.
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
