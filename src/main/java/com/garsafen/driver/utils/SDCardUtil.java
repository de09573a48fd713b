package com.garsafen.driver.utils;

import android.content.Context;
import android.os.Environment;

import com.garsafen.driver.Contact;

import java.io.File;

/**
 * The app's cache folder on the largest storage volume, chosen once and kept under "cache_path"
 * (the same choice as the chat's SDCardUtil, also stored in the app preferences).
 */
public class SDCardUtil extends ctrip.android.imkit.utils.SDCardUtil {
    private static String path;

    public SDCardUtil(Context mContext) {
        super(mContext);
        path = getPath();
        SPUtil.saveString(mContext, Contact.Cache_Path, path);
    }

    /**
     * The folder chosen by the last SDCardUtil, or "garsafen" on external storage before any;
     * created when missing.
     */
    public static File getFileCacheDir() {
        File dir = path != null && !path.isEmpty() ? new File(path)
                : new File(Environment.getExternalStorageDirectory(), "garsafen");
        dir.mkdirs();
        return dir;
    }
}
