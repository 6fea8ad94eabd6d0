package com.velvemex.shiyong.utilss;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener{

    /**
     * The outside of the photo has been tapped
     *
     * @param imageView   The ImageView the User tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);

}
