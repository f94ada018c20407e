/*
 * Initialises the global Universal Image Loader singleton with its default configuration once,
 * when the application process starts, before any activity runs.
 */
package com.quavelix.yinggqbsll;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
