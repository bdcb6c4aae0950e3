/*
 * Watches touches on the banner's web view. When a touch is released, it passes the first ad in
 * the banner's current list to the registered click callback.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.view.MotionEvent;
import android.view.View;

import com.daldeto.bzk.jsbridge.Logger;

class BannerTouchListener implements View.OnTouchListener {
    final AdsO2OBanner banner;

    BannerTouchListener(AdsO2OBanner banner) {
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Logger.debug(AdsO2OBanner.TAG, "logWebView onclick");
                
                // 通知Activity触发了广告Action
                if (null != banner.adverts && banner.adverts.size() > 0) {
                    AdsO2OData firstAdsO2OData = banner.adverts.get(0);
                    banner.clickListener.onAdClick(firstAdsO2OData);
                }
                break;
        
            default:
                break;
        }
        // Returning false leaves every touch to the web view's own handling, so the page still
        // receives it.
        return false;
    }
}
