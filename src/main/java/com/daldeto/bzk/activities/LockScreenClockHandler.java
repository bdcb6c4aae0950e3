/*
 * Refreshes the lock screen's clock. A message whose what is 0 formats the current system time
 * with the activity's time format and shows it in the activity's time view, and any other code
 * does nothing.
 */
package com.daldeto.bzk.activities;

import android.os.Handler;
import android.os.Message;

class LockScreenClockHandler extends Handler {
    final LockScreenActivity activity;

    LockScreenClockHandler(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                long currentTime = System.currentTimeMillis();
                activity.timeView.setText(activity.timeFormat.format(currentTime));
                break;
            default:
                break;
        }
    }
}
