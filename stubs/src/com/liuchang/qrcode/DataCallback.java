// Stands in for the QR scanner library's result callback (no registry here serves that library).
package com.liuchang.qrcode;

import android.graphics.Bitmap;

public interface DataCallback {
    void handleDecode(String result, Bitmap bitmap);
}
