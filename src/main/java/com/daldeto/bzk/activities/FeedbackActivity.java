/*
 * Shows the feedback page. A full-screen activity with a visible back button loads a bundled HTML
 * page in a WebView, with JavaScript enabled and the shared WebAppInterface bridge exposed to its
 * scripts as Android. All views and the bridge are set up once in onCreate.
 */
package com.daldeto.bzk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.WebAppInterface;

/**
 * 意见反馈页
 * @see FeedbackBackClickListener
 */
public class FeedbackActivity extends BaseActivity {
    
    private final static String TAG = FeedbackActivity.class.getSimpleName();
    
    private TextView titleView;
    
    private Button backButton;
    
    WebView webView;
    
    // javascript interface
    private JavaScriptInterface jsInterface;
    
    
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
        titleView.setText(getString(R.string.feedback));
        
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        // On this page the back button is always shown and is handled by
        // FeedbackBackClickListener.
        backButton.setOnClickListener(new FeedbackBackClickListener(this));
        
        // WebView具备HTML渲染能力
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // 这里必须设置脚本允许执行。如果加载的HTML页面有JavaScript,WebView在默认上不会执行它，因为安全性。
        // 注意：如果有执行不到的JS,检查一下这个是否已经设置。
        webSettings.setJavaScriptEnabled(true);
        // Android JS Bridge
        jsInterface = new JavaScriptInterface(this, webView);
        // Added before loadUrl so the page's scripts find the Android object as soon as they run.
        webView.addJavascriptInterface(jsInterface, "Android");
        webView.loadUrl("file:///android_asset/bzk/i-tickling.html");
    }
    
    @Override
    public String getPageName() {
        // The name BaseActivity reports to page tracking on each resume and pause.
        return "Feedback Page";
    }
    

    /**
     * JavaScriptInterface
     */
    public class JavaScriptInterface extends WebAppInterface {
        
        /**
         * Adds nothing to WebAppInterface; it only binds the bridge to this activity and its
         * WebView.
         */
        public JavaScriptInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }
        
    }
}
