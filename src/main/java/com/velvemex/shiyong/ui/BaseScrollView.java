package com.velvemex.shiyong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The booking form's ScrollView; the screen uses only what ScrollView offers.
 */
public class BaseScrollView extends ScrollView {

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
