/*
 * Copies the bundled asset message.mp3 into a voice subfolder of the cache directory and stores
 * the copy's full path in preferences under music_path. The directory comes from the cache_path
 * preference, with a fallback chain used when it is empty. Each run overwrites the previous copy,
 * because FileOutputStream truncates the file.
 */
package com.garsafen.driver.thread;

import android.content.Context;
import android.text.TextUtils;

import com.garsafen.driver.utils.SDCardUtil;
import com.garsafen.driver.utils.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRunable implements Runnable {
    private Context mContext;
    private String cache_path = "";
    InputStream myInput;
    OutputStream myOutput;
    private String file_name = "message.mp3";
    private SDCardUtil sdCardUtl;

    public FileRunable(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void run() {
        cache_path = SPUtil.getString(mContext,
                "cache_path", "");
        // The preference is read again after constructing SDCardUtil. If construction throws or
        // the value is still empty, "/sdcard/garsafen" is used.
        if (cache_path == null || TextUtils.isEmpty(cache_path)) {
            try {
                sdCardUtl = new SDCardUtil(mContext);
                cache_path = SPUtil.getString(mContext, "cache_path", "");
            } catch (Exception e) {
                cache_path = "/sdcard/garsafen";
                e.printStackTrace();
            }
            if (cache_path == null || TextUtils.isEmpty(cache_path)) {
                cache_path = "/sdcard/garsafen";
            }
        }
        // This is appended after the fallback, so the target is always a "voice" subfolder, e.g.
        // "/sdcard/garsafen/voice".
        cache_path += "/voice";
        // If the folder still does not exist after mkdirs, opening the output stream fails, and
        // the catch below leaves music_path unchanged.
        File file = new File(cache_path);

        if (file.exists() == false) {
            file.mkdirs();
        }

        File image = new File(cache_path, file_name);
        try {
            myOutput = new FileOutputStream(cache_path + "/" + file_name);

            myInput = mContext.getAssets().open("message.mp3");
            // The asset is copied in 1024-byte chunks; read returns -1 at the end of the stream,
            // which ends the loop.
            byte[] buffer = new byte[1024];
            int length = myInput.read(buffer);
            while (length > 0) {
                myOutput.write(buffer, 0, length);
                length = myInput.read(buffer);
            }
            myOutput.flush();

            // The path is saved only after the whole asset was written and flushed, so a failed
            // copy never publishes a path.
            SPUtil.saveString(mContext, "music_path", cache_path + "/" + file_name);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here on success and on failure; either one can still be null
            // if opening it failed.
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
