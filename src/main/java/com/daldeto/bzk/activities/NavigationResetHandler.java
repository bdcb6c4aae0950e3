/*
 * Clears the navigation activity's exit-pressed flag when any message arrives, whatever its what
 * code.
 */
package com.daldeto.bzk.activities;

import android.os.Handler;
import android.os.Message;

class NavigationResetHandler extends Handler {
    final NavigationActivity activity;

    NavigationResetHandler(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.exitPressed = false;
    }
}
