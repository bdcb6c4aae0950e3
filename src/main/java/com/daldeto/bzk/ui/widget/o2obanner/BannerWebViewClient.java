/*
 * Banner web view client whose only change is to set the initial scale to 1 percent each time a
 * page finishes loading.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebViewClient extends WebViewClient {
    final AdsO2OBanner banner;

    BannerWebViewClient(AdsO2OBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.setInitialScale(1);
    }
}
