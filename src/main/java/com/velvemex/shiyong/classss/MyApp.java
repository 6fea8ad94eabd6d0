package com.velvemex.shiyong.classss;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velvemex.shiyong.bean.A;

public class MyApp extends A {

    @Override
    public void onCreate() {
        super.onCreate();
        // FragmentHome shows images through the loader before FragmentShopCar ever initialises it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

}
