package com.velvemex.shiyong.utilss;

import android.widget.ImageView;

public interface OnPhotoTapListener{

    /**
     * A callback to receive where the user taps on a photo.
     *
     * @param imageView The ImageView the user tapped.
     * @param x         - where the user tapped from the left of the Drawable, as percentage of the
     *                  Drawable width.
     * @param y         - where the user tapped from the top of the Drawable, as percentage of the
     *                  Drawable height.
     */
    void onPhotoTap(ImageView imageView, float x, float y);

}
