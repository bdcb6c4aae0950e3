/*
 * Shows the invite-friends page, loaded from a remote server with the stored mobile number
 * appended to the query. The WebView runs JavaScript and exposes the shared Android bridge. A
 * custom WebViewClient swaps in a bundled error page when loading fails. Results from activities
 * the page starts are forwarded to the social SDK's single sign-on handler when one is registered
 * for that request code.
 */
package com.daldeto.bzk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.MessageUtil;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 邀请好友页
 */
public class InviteActivity extends BaseActivity {
    
    private final static String TAG = InviteActivity.class.getSimpleName();
    
    private TextView titleView;
    
    private Button backButton;
    
    WebView webView;
    
    // javascript interface
    private InviteJavaScriptInterface jsInterface;
    
    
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
        titleView.setText(getString(R.string.invite_friends));
        
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new InviteBackClickListener(this));
        
        webView = (WebView) findViewById(R.id.webview);
        // 重新设置 WebViewClient 已覆盖 onReceivedError 方法处理网络的情况
        webView.setWebViewClient(new InviteWebViewClient());
        
        // 这里必须设置脚本允许执行。如果加载的HTML页面有JavaScript,WebView在默认上不会执行它，因为安全性。
        // 注意：如果有执行不到的JS,检查一下这个是否已经设置。
        webView.getSettings().setJavaScriptEnabled(true);
        // Android JS Bridge
        jsInterface = new InviteJavaScriptInterface(this, webView);
        // Added before loadUrl so the page's scripts find the Android object as soon as they run.
        webView.addJavascriptInterface(jsInterface, "Android");
        
        // The stored mobile number is concatenated as is, as the last query parameter.
        String url = "https://cms.partner.example/baiz/index.php?r=interf/AppInterf/InviteCode&key=YOUR_API_KEY&mobile=" + AccountStore.getMobile(this);
        webView.loadUrl(url);
    }

    /**
     * Only onReceivedError is overridden, so links keep the default WebViewClient behaviour and
     * open inside this WebView.
     */
    private class InviteWebViewClient extends WebViewClient {
        /**
         * Any load error, whatever its code or failing URL, replaces the page with the bundled
         * error page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Handle the error
            view.loadUrl("file:///android_asset/bzk/error.html");
        }
    }
    
    @Override
    public String getPageName() {
        return "Invite Page";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the SSO handler for this request code; null means the result is not from a social
        // login, and it is ignored.
        UMSsoHandler mSsoHandler = MessageUtil.getInstance().getConfig().getSsoHandler(requestCode);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * JavaScriptInterface
     */
    public class InviteJavaScriptInterface extends WebAppInterface {
        
        /**
         * Adds nothing to WebAppInterface; it only binds the bridge to this activity and its
         * WebView.
         */
        public InviteJavaScriptInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }
        
    }
    
}
