// Stands in for the QR scanner library's capture handler. It decodes the QR code in the camera
// stand-in's frame with zxing on its own thread and hands the text and the frame to the activity's
// handleDecode on the main thread. With no frame or no code in it, nothing is delivered.
package com.liuchang.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.liuchang.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

public class CaptureHandler<T extends Activity & DataCallback> extends Handler {

    private final T activity;
    private final CameraManager cameraManager;
    private Thread decodeThread;

    // The formats, hints and character set are not used: the stand-in reads QR codes only, and
    // the screen passes null for them.
    public CaptureHandler(T activity, Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints,
                          String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        requestPreview();
    }

    public void requestPreview() {
        decodeThread = new Thread() {
            @Override
            public void run() {
                decode();
            }
        };
        decodeThread.start();
    }

    public void quitSynchronously() {
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }

    private void decode() {
        final Bitmap frame = cameraManager.getFrame();
        if (frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            final Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            post(new Runnable() {
                @Override
                public void run() {
                    activity.handleDecode(result.getText(), frame);
                }
            });
        } catch (ReaderException e) {
            // no QR code in the frame
        }
    }
}
