/*
 * Ties the banner's background work to its window. Attaching only logs; detaching calls
 * stopTimers, which cancels the tasks and timer and clears the lists.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.view.View;

import com.daldeto.bzk.jsbridge.Logger;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final AdsO2OBanner banner;

    AttachStateListener(AdsO2OBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Logger.debug(AdsO2OBanner.TAG, "onViewAttachedToWindow");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Logger.debug(AdsO2OBanner.TAG, "onViewDetachedFromWindow");
        banner.stopTimers();
    }
}
