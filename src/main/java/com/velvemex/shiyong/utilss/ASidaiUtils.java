/*
 * Renders a string as a ZXing QR code and copies its modules into an opaque ARGB_8888 bitmap, one
 * pixel per matrix cell.
 */
package com.velvemex.shiyong.utilss;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class ASidaiUtils {

    // The QR code of content, black on white, at least width x height pixels.
    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
            // The matrix size, not the requested size, sets the bitmap size, since the encoder can
            // return a larger matrix.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: cell (x, y) lands at y * w + x.
                    pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Encoding failures are logged and give null, which callers must handle.
            Log.e("ASidaiUtils", content, e);
            return null;
        }
    }

}
