/*
 * Initialises the GDT ad SDK once per process from Application.onCreate, using the app ID held in
 * PositionId.
 */
package com.renlelia.fightcity;

import android.app.Application;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 *	广点通初始化
 */
public class DemoApplition extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化SDK，在Application 的onCreate方法中调用
        GDTAdSdk.init(this, PositionId.GDT_APPID);
    }
}
