// Stands in for the QR scanner library's viewfinder overlay: a plain view over the preview.
package com.liuchang.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.liuchang.qrcode.camera.CameraManager;

public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
    }
}
