package com.velvemex.shiyong.utilss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapImageUtils {

    // Decodes the image at path, halving it while it is still at least twice width x height.
    static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    // Writes a smaller JPEG of the image for upload and returns its path; the original path if
    // it cannot.
    public static String compressImage(String path, int width, int height) {
        Bitmap bitmap = decode(path, width, height);
        if (bitmap == null) {
            return path;
        }
        try {
            File file = File.createTempFile("compress", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("BitmapImageUtils", path, e);
            return path;
        } finally {
            bitmap.recycle();
        }
    }

}
