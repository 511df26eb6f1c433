/*
 * Starts the SDK from Application.onCreate, which runs before any of the app's activities is
 * created.
 */
package com.meltaro;

import android.app.Application;

/**
 * 应用入口：启动时初始化SDK（加载配置并创建实现类）。
 */
public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        C7SDK.initApplication(this);
    }
}
