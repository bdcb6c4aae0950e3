/*
 * Robolectric shadow for WebView that records each loadUrl argument in order, then lets the
 * default shadow behaviour run. Tests read the list through loadedUrls, which extracts this shadow
 * from the real WebView.
 */
package com.daldeto.bzk;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** Keeps every url a WebView was asked to load, "javascript:" calls included (robolectric.properties). */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

    private final List<String> urls = new ArrayList<String>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        urls.add(url);
        super.loadUrl(url);
    }

    public static List<String> loadedUrls(WebView webView) {
        return ((RecordingWebView) Shadow.extract(webView)).urls;
    }
}
