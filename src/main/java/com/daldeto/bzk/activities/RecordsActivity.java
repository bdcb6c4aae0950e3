/*
 * Shows the account's profit and loss records by loading a remote page into a full-screen WebView,
 * with the stored mobile number in the query string. Before building the screen, onCreate scans
 * the launch extras for COME_FROM equal to COME_FROM_UMENG_RECHARGE_MESSAGE. When that flag is set
 * and AppUtils reports no login, it opens LoginActivity with the same flag and finishes.
 * ErrorPageClient swaps any failed load for a bundled error page.
 */
package com.daldeto.bzk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.AppUtils;

public class RecordsActivity extends BaseActivity {

    private static final String TAG = RecordsActivity.class.getSimpleName();

    WebView webView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);

        // 从友盟消息跳转
        boolean comeFromUmengRechargeMessage = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stops at the first COME_FROM key whose value matches; a missing bundle or no
            // matching key leaves the flag false.
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if (key.equals(ComeFromKeys.COME_FROM)) {
                    if (value.equals(ComeFromKeys.COME_FROM_UMENG_RECHARGE_MESSAGE)) {
                        comeFromUmengRechargeMessage = true;
                        break;
                    }
                }
            }
        }
        
        if (comeFromUmengRechargeMessage) {// 从友盟消息跳转
            if (!AppUtils.isLoggedIn(this)) {//未登录
                // 跳转到登录界面
                Intent intent = new Intent();
                // Forwards the same COME_FROM value to LoginActivity.
                intent.putExtra(ComeFromKeys.COME_FROM, ComeFromKeys.COME_FROM_UMENG_RECHARGE_MESSAGE);
                intent.setClass(RecordsActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish() only schedules closing, so onCreate still runs all the setup below for
                // this activity.
                finish();
            }
        }
        
        // This setup runs whether or not the login redirect above fired.
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.profit_and_loss_details));
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new RecordsBackClickListener(this));

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ErrorPageClient());

        // The mobile number is read from AccountStore at creation time and appended as the last
        // query parameter.
        webView.loadUrl("https://cms.example/baiz/index.php?r=interf/AppInterf/PaymentDetails&key=YOUR_API_KEY&mobile="
                + AccountStore.getMobile(this));// 返回页面url地址
    }
    
    /**
     * 加载出错跳转
     */
    private class ErrorPageClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed page with the bundled error page in the same WebView.
            view.loadUrl("file:///android_asset/bzk/error.html");
        }
    }

    @Override
    public String getPageName() {
        return "Records Page";
    }

    private TextView titleView;
    private Button backButton;
}
