/*
 * Handler bound to the looper of the thread that constructs the banner. It applies each
 * MSG_AD_READY payload from AdsLoadTask by setting the banner bitmap and loading the URL into the
 * web view, and ignores any other message.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final AdsO2OBanner banner;

    BannerHandler(AdsO2OBanner banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AdsO2OBanner.MSG_AD_READY:

                AdsO2OBanner.BannerPayload payload = (AdsO2OBanner.BannerPayload) msg.obj;
                banner.bannerImage.setImageBitmap(payload.image);
                banner.logWebView.loadUrl(payload.url);
                break;

            default:
                // Do nothing
        }
    }
}
