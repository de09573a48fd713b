/*
 * Turns image files into scaled, cropped or square JPEG copies for chat thumbnails and uploads,
 * and reads image files as Base64 text. Each builder first reads only the source dimensions
 * through getImageOpts and picks a scale or crop from them. It then decodes the bitmap, reshapes
 * it with resizeBitmapPixel or Bitmap.createBitmap, and hands it to saveBitmap2File, which lowers
 * JPEG quality until the bytes fit a size cap and then writes the file. Intermediate bitmaps are
 * recycled as soon as a derived one exists, and saveBitmap2File recycles the bitmap it writes, so
 * the caller cannot reuse any bitmap passed along this path. getThumbnailSizeForServer reads back
 * a written thumbnail's size and turns it into a suffix matching the shapes the two-argument
 * createThumbnail produces.
 */
package ctrip.android.imkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片有关的utils
 */
public class ImageUtils {

    /**
     * Directory named ctrip at the root of external storage, built once when the class loads.
     */
    public static final String FILDER_PATH = Environment.getExternalStorageDirectory() + File.separator +
                                             "ctrip";

    //单位为字节
    public static final int DEFAULT_MAX_UPLOAD_SIZE    = 200 * 1024;
    /**
     * Size caps in bytes for saveBitmap2File: the thumbnail builders pass the 80 KB one, and the
     * 200 KB one replaces any non-positive cap a caller passes.
     */
    public static final int DEFAULT_MAX_THUMBNAIL_SIZE = 80 * 1024;

    /**
     * 根据原始图片生成长边约为targetSize的缩略图
     * @param originImagePath 原始图片完整路径
     * @param thumbnailPath 生成的缩略图完整路径
     * @param targetSize
     * @return         返回图片的真实路径
     */
    public static String createThumbnail(String originImagePath, String thumbnailPath, int targetSize) {
        BitmapFactory.Options opts = getImageOpts(originImagePath);

        // Despite the name this is the longer side, so the sample factor is long side divided by
        // targetSize with the fraction dropped: a 4000x3000 image with targetSize 500 gives 8, and
        // a result below 1 (source smaller than targetSize) is raised to 1.
        int minSide = Math.max(opts.outWidth, opts.outHeight);
        int scale = (int) ((float) minSide / targetSize);
        if(scale <= 0) {
            scale = 1;
        }

        opts.inSampleSize = scale;
        // getImageOpts leaves the bounds-only flag on, so it must be cleared here or decodeFile
        // would return no bitmap.
        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(originImagePath, opts);

        // If the write fails, the caller gets the original path back so it still has a usable
        // image path.
        if (saveBitmap2File(bm, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE)) {
            return thumbnailPath;
        } else {
            return originImagePath;
        }
    }

    /**
     * 根据原始图片生成缩略图
     * @param originImagePath 原始图片完整路径
     * @param thumbnailPath 生成的缩略图完整路径
     * @return         返回图片的真实路径
     */
    public static String createThumbnail(String originImagePath, String thumbnailPath) {
        BitmapFactory.Options opts = getImageOpts(originImagePath);

        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;

        int targetWidth = 540;
        int targetHeight = 540;
        Bitmap retBmp = null;
        // Landscape and square images are scaled down proportionally to at most 540 wide; portrait
        // ones to at most 300 wide and then center-cropped to at most 540 tall. Example: a
        // 1000x3000 portrait scales by 0.3 to 300x900, then retY = (900 - 540) / 2 = 180 crops it
        // to 300x540.
        if(srcWidth >= srcHeight) {
            if(srcWidth > targetWidth) {
                
                float scale = (float) targetWidth / (float) srcWidth; //大于目标宽，等比缩小
                // The full-size image is decoded here with no sampling, so memory use follows the
                // source resolution until resizeBitmapPixel recycles it.
                Bitmap srcBmp = BitmapFactory.decodeFile(originImagePath);
                retBmp = resizeBitmapPixel(srcBmp, 0, 0, scale, scale);

            } else {//小于目标宽，不变

                retBmp = BitmapFactory.decodeFile(originImagePath);
            }
        } else {
            targetWidth = 300;
            targetHeight = 540;
            if(srcWidth > targetWidth ) {
                
                float scale = (float) targetWidth / (float) srcWidth; //大于目标宽，等比缩小
                Bitmap srcBmp = BitmapFactory.decodeFile(originImagePath);
                retBmp = resizeBitmapPixel(srcBmp, 0, 0, scale, scale);		

            } else {

                retBmp = BitmapFactory.decodeFile(originImagePath);  //小于目标宽，不变
            }

            if(retBmp.getHeight() > targetHeight) {	//图片长按比例，取中间540的
                int retY = (retBmp.getHeight() - targetHeight) / 2;
                Bitmap newRetBmp = Bitmap.createBitmap(retBmp, 0, retY, retBmp.getWidth(), targetHeight, null, false);
                // The cropped copy is a distinct bitmap, so the taller one is recycled before the
                // reference is replaced.
                if(retBmp != null && !retBmp.isRecycled()) {
                    retBmp.recycle();
                }
                retBmp = newRetBmp;
            }
        }
        // thumbnailPath is returned whether or not the write succeeded, unlike the three-argument
        // overload.
        saveBitmap2File(retBmp, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        return thumbnailPath;
    }

    /**
     * 处理超长图
     * @param srcBmp
     * @return
     */
    private static Bitmap handleLongPicture(Bitmap srcBmp) {
        // Center-crops an image whose long side is more than three times its short side down to a
        // 3:1 strip. The ratio uses integer division, so 1000x300 (ratio 3) is left alone while
        // 1300x300 (ratio 4) becomes 900x300 with retX = (1300 - 900) / 2 = 200. The source is
        // recycled only when a crop was made.
        Bitmap retBmp = srcBmp;
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        if(width > height) {
            if(width / height > 3) {
                int targetWidth = height * 3;
                int retX = (width - targetWidth) / 2;
                retBmp = Bitmap.createBitmap(srcBmp, retX, 0, targetWidth, height, null, false);
                if(srcBmp != null && !srcBmp.isRecycled()) {
                    srcBmp.recycle();
                }
            }
        } else {
            if(height / width > 3) {
                int targetHeight = width * 3;
                int retY = (height - targetHeight) / 2;
                retBmp = Bitmap.createBitmap(srcBmp, 0, retY, width, targetHeight, null, false);
                if(srcBmp != null && !srcBmp.isRecycled()) {
                    srcBmp.recycle();
                }
            }
        }
        return retBmp;
    }

    /**
     * 根据原始图片生成正方形的缩略图
     * @param originImagePath 原始图片完整路径
     * @param thumbnailPath 生成的缩略图完整路径
     * @param length 边长
     * @return         返回图片的真实路径
     */
    public static String createSquareThumbnail(String originImagePath, String thumbnailPath, int length) {
        // The square is cut from the short side of the source; it is saved unchanged when its side
        // is below length, otherwise scaled to exactly length x length.
        Bitmap maxBitmap = createSquareBitmap(originImagePath);

        if (maxBitmap.getWidth() < length) {
            saveBitmap2File(maxBitmap, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);

        } else {
            Bitmap retBitmap = resizeBitmapPixel(maxBitmap, length, length, 0, 0);
            saveBitmap2File(retBitmap, thumbnailPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        }

        return thumbnailPath;
    }

    /**
     * Center-crops the decoded image to a square whose side is the shorter dimension; for example
     * 800x600 gives pixel 600, retX 100, retY 0. Returns null for an empty path, and returns the
     * decoded bitmap itself when it is already square.
     */
    public static Bitmap createSquareBitmap(String originImagePath) {
        Bitmap retBitmap = null;

        if (!TextUtils.isEmpty(originImagePath)) {
            BitmapFactory.Options opts = getImageOpts(originImagePath);

            int srcWidth = opts.outWidth;
            int srcHeight = opts.outHeight;

            int pixel = srcWidth > srcHeight ? srcHeight : srcWidth;
            int retX = srcWidth > srcHeight ? (srcWidth - srcHeight) / 2 : 0;
            int retY = srcWidth > srcHeight ? 0 : (srcHeight - srcWidth) / 2;
            Bitmap srcBitmap = BitmapFactory.decodeFile(originImagePath);
            retBitmap = srcBitmap;

            if (retX != 0 || retY != 0) {
                //中间正方形截出来
                retBitmap = Bitmap.createBitmap(srcBitmap, retX, retY, pixel, pixel, null, false);
                if (srcBitmap != null && !srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                }
            }
        }
        return retBitmap;
    }

    /**
     * 根据原始图片生成上传用的宽不超过1280的压缩图
     * @param originImagePath
     * @param uploadImagePath
     * @param maxImageFileSize
     * @return
     */
    public static String createUploadImage(String originImagePath, String uploadImagePath, int maxImageFileSize) {
        BitmapFactory.Options opts = getImageOpts(originImagePath);

        // Images wider than 1280 are scaled by 1280 / width on both axes, so 2560x1920 becomes
        // 1280x960; narrower ones are written unscaled. Either way the JPEG is compressed toward
        // maxImageFileSize, and null is returned if writing fails.
        int targetWidth = 1280;
        int srcWidth = opts.outWidth;
        Bitmap retBitmap = null;
        if (srcWidth > targetWidth) {
            float scale = (float) targetWidth / (float) srcWidth;
            Bitmap srcBitmap = BitmapFactory.decodeFile(originImagePath);
            retBitmap = resizeBitmapPixel(srcBitmap, 0, 0, scale, scale);

            if (saveBitmap2File(retBitmap, uploadImagePath, maxImageFileSize)) {
                return uploadImagePath;
            } else {
                return null;
            }
        } else {
            Bitmap srcBitmap = BitmapFactory.decodeFile(originImagePath);

            if(saveBitmap2File(srcBitmap, uploadImagePath, maxImageFileSize)) {
                return uploadImagePath;
            } else {
                return null;
            }
        }
    }

    /**
     * 压缩图片
     * @param bitmap  源图片。
     * @param w  压缩后宽度。
     * @param h  压缩后高度。
     * @param scaleWidth
     * @param scaleHeight
     */
    public static Bitmap resizeBitmapPixel(Bitmap bitmap, int w, int h, float scaleWidth, float scaleHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Explicit target dimensions override the passed scale factors only when both are
        // non-zero; a 1080x720 bitmap with w = h = 540 gets factors 0.5 and 0.75.
        if (w != 0 && h != 0) {
            scaleWidth = ((float) w) / width;
            scaleHeight = ((float) h) / height;
        }

        // A zero factor means no scaling on that axis.
        scaleWidth = scaleWidth == 0 ? 1 : scaleWidth;
        scaleHeight = scaleHeight == 0 ? 1 : scaleHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // createBitmap can hand back the source itself when nothing changes, so the source is
        // recycled only if a distinct bitmap was produced.
        if (bitmap != null && !bitmap.isRecycled() && resizeBitmap != bitmap) {
            bitmap.recycle();
        }
        return resizeBitmap;

    }

    /**
     * 获取原始图片的宽／高
     * @param imagePath
     * @return
     */
    public static BitmapFactory.Options getImageOpts(String imagePath) {
        // Decodes only the header to fill outWidth and outHeight without allocating pixels. The
        // flag is left true on return, so a caller reusing these options to decode must first set
        // inJustDecodeBounds to false.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        return opts;
    }

    /**
     * 将图片保存到File中
     *
     * @param mBitmap
     *            要保存的图像
     * @param filePath
     *            保存路径
     * @param maxImageFileSize
     */
    public static boolean saveBitmap2File(Bitmap mBitmap, String filePath, int maxImageFileSize) {
        if(maxImageFileSize<=0){
            maxImageFileSize = DEFAULT_MAX_UPLOAD_SIZE;
        }
        // Quality steps down by 20 from 100 (80, 60, 40, 20, 0) until the encoded bytes fit the
        // cap. At quality 0 the loop stops even if the data is still larger, so the cap is a
        // target rather than a guarantee. All encoding happens in memory before the file is
        // touched.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        while (baos.size() > maxImageFileSize && options > 0) {  //压缩后图片大于maxImageFileSize则继续压缩
            options -= 20;
            if (options < 0) {
                options = 0;
            }
            baos.reset();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        File file = new File(filePath);
        File parent = new File(file.getParent());
        // Missing parent directories are created so the FileOutputStream can open the path.
        if(!parent.exists()) {
            parent.mkdirs();
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(baos.toByteArray());
            bos.flush();
        } catch (IOException e) {
            // An I/O error returns false, but the finally block still closes the streams and
            // recycles the bitmap.
            return false;

        } finally {
            try {
                baos.close();
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }
            // The bitmap is recycled on every path out of this method, so callers must not draw or
            // reuse it after saving.
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        }
        return true;
    }

    /**
     * 将图片转为字符串
     * @param imgFilePath
     * @return
     */
    public static String getImageStr(String imgFilePath) {
        if (!TextUtils.isEmpty(imgFilePath)) {

            byte[] data;
            InputStream in = null;
            try {
                in = new FileInputStream(imgFilePath);
                // available() is taken as the file length and read in one call, so the whole file
                // is held in memory before being Base64 encoded without line breaks.
                data = new byte[in.available()];
                in.read(data);
                in.close();

                return Base64.encodeToString(data, Base64.NO_WRAP);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        // An empty path or any exception while reading yields an empty string rather than null.
        return "";
    }

    public static String getThumbnailSizeForServer(String thumbnailPath) {
        BitmapFactory.Options opts = getImageOpts(thumbnailPath);

        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;

        // Maps a thumbnail's dimensions to a suffix. Width 540 gives _W_540_0, and 300x540 or any
        // width below 300 at height 540 gives _R_300_540. Any other width of 300 gives _W_300_0,
        // and everything else falls back by orientation to _W_540_0 or _W_0_540.
        String sizeStr = "";
        if(srcWidth == 540) {
            sizeStr = "_W_540_0";
        } else if(srcWidth == 300 && srcHeight == 540) {
            sizeStr = "_R_300_540";
        } else if(srcWidth < 300 && srcHeight == 540) {
            sizeStr = "_R_300_540";
        } else if(srcWidth == 300) {
            sizeStr = "_W_300_0";
        } else {
            if(srcWidth >= srcHeight) {
                sizeStr = "_W_540_0";
            } else {
                sizeStr = "_W_0_540";
            }
        }
        return sizeStr;
    }
}
