/*
 * Shows the help center: a full-screen activity with a visible back button and a WebView that
 * loads a bundled help page. JavaScript is not enabled and no bridge is added, so the page's
 * scripts do not run.
 */
package com.daldeto.bzk.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.R;

/**
 * 帮助中心
 * @see HelpBackClickListener
 */
public class HelpActivity extends BaseActivity {
    
    private final static String TAG = HelpActivity.class.getSimpleName();
    
    private TextView titleView;
    
    private Button backButton;
    
    WebView webView;
    
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // hide statusbar of Android
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_webview);
        
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.help_center));
        
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        // Back presses on the button are handled by HelpBackClickListener.
        backButton.setOnClickListener(new HelpBackClickListener(this));
        
        // WebView具备HTML渲染能力
        webView = (WebView) findViewById(R.id.webview);
        
        // Loaded from the APK's assets folder, so it needs no network.
        webView.loadUrl("file:///android_asset/bzk/help.html");
    }
    
    
    @Override
    public String getPageName() {
        // The name BaseActivity reports to page tracking on each resume and pause.
        return "Help Page";
    }

    
}
