/*
 * Initializes the singleton network monitor with the application context when the process starts,
 * before any activity is created.
 */
package com.daldeto.bzk;

import android.app.Application;

import com.daldeto.bzk.network.NetworkMonitorImpl;

/**
 * 在第一个界面之前准备好网络状态监视。
 */
public class BzkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkMonitorImpl.getInstance().init(this);
    }
}
