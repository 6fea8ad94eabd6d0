package com.velvemex.shiyong.activs;

// Placeholder on this branch only, so the start's cycle compiles until the real screen lands.
public class ImagePagerActivity extends android.app.Activity {
}
