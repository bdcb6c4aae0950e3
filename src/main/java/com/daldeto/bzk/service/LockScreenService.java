/*
 * Keeps a screen-off receiver registered for as long as the service is alive. Each time the screen
 * turns off, the receiver reads the lock-screen switch from AccountStore and starts
 * LockScreenActivity if the switch is 1. The registration in onCreate is paired with the
 * unregistration in onDestroy.
 */
package com.daldeto.bzk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.daldeto.bzk.activities.LockScreenActivity;
import com.daldeto.bzk.jsbridge.AccountStore;

/**
 * 锁屏服务：运行期间，屏幕关闭且锁屏赚钱开关打开时显示锁屏页。
 */
public class LockScreenService extends Service {

    private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AccountStore.getLockScreenState(context) == 1) {
                Intent lockScreen = new Intent(context, LockScreenActivity.class);
                // The flag is required because the receiver's context is not an activity.
                lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockScreen);
            }
        }
    }
}
