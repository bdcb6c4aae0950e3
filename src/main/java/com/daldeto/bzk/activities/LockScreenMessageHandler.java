/*
 * Acts on the lock screen's messages: both known modes vibrate the device and close the lock
 * screen, and the secondary mode also opens a follow-up screen chosen by login state.
 */
package com.daldeto.bzk.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.resources.ComeFromKeys;

class LockScreenMessageHandler extends Handler {
    final LockScreenActivity lockScreenActivity;

    LockScreenMessageHandler(LockScreenActivity activity) {
        this.lockScreenActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // MODE_PRIMARY only vibrates and finishes, and a code that matches neither mode is ignored
        // without vibrating.
        if (LockScreenActivity.MODE_PRIMARY == msg.what) {
            lockScreenActivity.vibrate();
            this.lockScreenActivity.finish();
        } else if (LockScreenActivity.MODE_SECONDARY == msg.what) {
            lockScreenActivity.vibrate();
            Intent intent = new Intent();
            // Logged-in users are sent to the ad screen and everyone else to the login screen, and
            // each branch puts its own come-from value into the intent.
            if (AppUtils.isLoggedIn(lockScreenActivity)) {
                intent.putExtra(ComeFromKeys.COME_FROM, ComeFromKeys.COME_FROM_SCREEN_ACTIVITY);
                intent.setClass(this.lockScreenActivity, AdActivity.class);
            } else {
                intent.putExtra(ComeFromKeys.COME_FROM, ComeFromKeys.COME_FROM_LOGIN_ACTIVITY);
                intent.setClass(this.lockScreenActivity, LoginActivity.class);
            }
            this.lockScreenActivity.startActivity(intent);
            this.lockScreenActivity.finish();
        }
    }
}
