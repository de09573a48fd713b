/*
 * Shrinks an image file off the UI thread. It loads the bitmap at imgPath through BitmapUtils with
 * the bounds 600 and 800, runs compressImage with 1024 and saves the result. It then posts the
 * saved path to mHandler, with what set to the caller's type so one handler can tell several jobs
 * apart. If any step throws, no message is sent.
 */
package com.garsafen.driver.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.garsafen.driver.utils.BitmapUtils;

public class CompressBitmapRunnable implements Runnable {
    private Context mContext;
    private Handler mHandler;
    private String imgPath;
    private int type;

    public CompressBitmapRunnable(Context mContext, Handler mHandler, String imgPath, int type) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.imgPath = imgPath;
        this.type=type;
    }

    @Override
    public void run() {
        Bitmap cameraBitmap = null;
        try {
            System.out.println("-------111---------"+(System.currentTimeMillis()));


            cameraBitmap = BitmapUtils.getBitmapFromFile(imgPath, 600, 800);
            cameraBitmap = BitmapUtils.compressImage(cameraBitmap, 1024);
            String newParh = BitmapUtils.saveBitmap(mContext, cameraBitmap);

            System.out.println("-------222---------"+(System.currentTimeMillis()));

            Message message = mHandler.obtainMessage();
            message.obj = newParh;
            message.what=type;
            mHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap held last is recycled whether the work succeeded or failed, which frees
            // its pixel memory once the saved copy exists.
            try {
                if (cameraBitmap != null) {
                    cameraBitmap.recycle();
                    cameraBitmap = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
