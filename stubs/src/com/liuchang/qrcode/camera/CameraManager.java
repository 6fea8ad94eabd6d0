// Stands in for the QR scanner library's camera driver. The camera is a device, which is not
// rebuilt here: the open driver's frame is the image file named by the system property
// shiyong.camera.image (none when it is unset or unreadable).
package com.liuchang.qrcode.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private boolean open;

    public CameraManager(Context context) {
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void closeDriver() {
        open = false;
    }

    public Bitmap getFrame() {
        String path = System.getProperty("shiyong.camera.image");
        return open && path != null ? BitmapFactory.decodeFile(path) : null;
    }
}
