/*
 * Image helpers that decode a content URI into a downsampled Bitmap and rescale a Bitmap to exact
 * dimensions.
 */
package com.weltario.sxchatapp.utils.qrcode;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DecodeUtils {

    private static final String TAG = "DecodeUtils";

    /**
     * 图片压缩:先读取图片尺寸,再按约 76800 像素计算采样率解码图片
     */
    public static Bitmap compressPicture(Context context, Uri uri) throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        //返回内容解析者
        //查询指定uri的资源，返回InputStream输入流
        ContentResolver cr = context.getContentResolver();
        InputStream inputStream = null;
        try {
            inputStream = cr.openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, opts);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            // The reference is cleared after closing, so the finally block does not close this
            // first stream a second time.
            inputStream = null;
            int w = opts.outWidth;
            int h = opts.outHeight;
            opts.inJustDecodeBounds = false;
            // The sample size targets about 76800 pixels. A 1920x1080 image gives 2073600 / 76800
            // = 27, and sqrt 27 ≈ 5.2 rounds to 5. A 100x100 image gives 0, which the decoder
            // treats as full size.
            opts.inSampleSize = (int) Math.round(Math.sqrt((double) (w * h) / 76800));
            // The stream is opened again because the bounds pass consumed and closed the first
            // one.
            inputStream = cr.openInputStream(uri);
            return BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (Throwable e) {
            throw e;
        } finally {
            // The finally block closes the second stream whether decoding returns or throws.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
    }

    /**
     * Each axis is scaled independently, so the aspect ratio can change. Scaling 400x200 to
     * 200x200 uses factors of 0.5 and 1.0, and filtering is enabled.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();// 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height; // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

}
