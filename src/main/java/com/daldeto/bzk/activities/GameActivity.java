/*
 * Opens a web game whose URL and title come from the launching intent's "url" and "title" extras.
 * The WebView has JavaScript, DOM storage, a database and an application cache, all stored under
 * the app's files directory. The title also names the page for BaseActivity's tracking. When the
 * activity is destroyed, the WebView is pointed at a blank page.
 */
package com.daldeto.bzk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.R;

/**
 * 游戏页
 * @see GameBackClickListener
 */
@SuppressLint("SetJavaScriptEnabled")
public class GameActivity extends BaseActivity {
    
    private final static String TAG = GameActivity.class.getSimpleName();
    
    private TextView titleView;
    
    private Button backButton;

    private WebView webView;
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the sibling pages, no fullscreen flag is set, so the status bar stays visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_webview);
        
        titleView = (TextView) findViewById(R.id.titleTV);
        
        // 字体颜色为白色
        titleView.setTextColor(Color.WHITE);
        
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new GameBackClickListener(this));
        
        // WebView具备HTML渲染能力
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // 这里必须设置脚本允许执行。如果加载的HTML页面有JavaScript,WebView在默认上不会执行它，因为安全性。
        // 注意：如果有执行不到的JS,检查一下这个是否已经设置。
        webSettings.setJavaScriptEnabled(true);

        // 设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置支持DOM storage API
        webSettings.setDomStorageEnabled(true);
        // 使用数据库
        webSettings.setDatabaseEnabled(true);

        // The database and the app cache share one directory, for example <filesDir>/webcache.
        String appCachePath = this.getFilesDir().getAbsolutePath() + CACHE_DIR;
        webSettings.setDatabasePath(appCachePath);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        
        Intent intent = getIntent();
        // Neither extra is checked; both go straight to the title view and the WebView.
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        
        titleView.setText(title);
        webView.loadUrl(url);
        
    }
    
    @Override
    protected void onDestroy() {
        // Loaded before super.onDestroy so the game page is swapped out while the WebView is still
        // alive.
        webView.loadUrl("about:blank"); // 退出时加载空白页
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // Reads the title from the view, not the intent. A title of "Snake" gives "Snake Game
        // Page"; an empty or absent title leaves the view empty and gives "One Game Page".
        String title = titleView.getText().toString();
        return !TextUtils.isEmpty(title) ? (title + " Game Page") : "One Game Page";
    }
    
    // 缓存子路径
    private final static String CACHE_DIR = "/webcache"; 

    
}
