/*
 * Shows a bundled payment page in a full-screen WebView and pushes the account balance into it.
 * onCreate installs PageLoadClient and the JavaScriptInterface bridge, then loads pay.html. Each
 * time a page finishes loading, PageLoadClient starts a LoadBalanceTask. That task shows a loading
 * dialog, posts the "index" request built by RequestBuilder off the main thread, and then, back on
 * the main thread, copies user and income fields into AppUtils statics, stores the balance read by
 * getBalance, and calls show(balance) in the page. The task and the lifecycle callbacks share the
 * single loadingDialog field, and each of them may dismiss it.
 */
package com.daldeto.bzk.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.ui.LoadingDialog;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.RequestBuilder;
import com.daldeto.bzk.jsbridge.WebAppInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    private static final String TAG = RechargeActivity.class.getSimpleName();

    WebView webView;
    
    private LoadingDialog loadingDialog;

    /**
     * Last balance parsed from a successful response, already divided by 100; it stays 0.0 until
     * the first such response arrives.
     */
    private double balance;
    
    /** javasript接口 */
    public class JavaScriptInterface extends WebAppInterface {

        /**
         * Passes the activity and its WebView straight to WebAppInterface; onCreate exposes the
         * instance to page scripts under the name Android.
         */
        public JavaScriptInterface(Activity context, WebView mWebView) {
            super(context, mWebView);
        }
    }

    /**
     * 查询账号余额
     */
    private class LoadBalanceTask extends AsyncTask<String, String, String> {

        /**
         * Runs on the thread that creates the task, which here is the main thread via
         * onPageFinished, so it may touch UI. A dialog left by an earlier task is dismissed before
         * the field is replaced, because after reassignment nothing could reach it to close it.
         */
        private LoadBalanceTask() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(RechargeActivity.this, getString(R.string.gettingData));
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread, and its return value is handed to onPostExecute on the
            // main thread.
            return requestBalance(params);
        }

        protected String requestBalance(String... param) {
            // The URL comes from RequestBuilder for the "index" action with no extra arguments;
            // the varargs passed in do not affect it.
            String url = RequestBuilder.buildUrl(RechargeActivity.this, "index", null);// 获取请求参数, 取参数部分
            // Returns the raw response text, and applyBalanceResult treats null as a failure.
            return HttpServerAgent.getInstance().postErrCodeJson(url);
        }

        @Override
        protected void onPostExecute(String result) {
            applyBalanceResult(result);
        }

        @SuppressLint("ParserError")
        protected void applyBalanceResult(String result) {
            // Dismissed first so the dialog closes on every outcome, including null or error
            // responses.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Success is detected by a plain substring search rather than by parsing; any response
            // without "nErrCode":0 leaves AppUtils, balance and the page untouched.
            if (result != null && result.indexOf("\"nErrCode\":0") >= 0) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // getJSONObject, getString and getInt throw JSONException on a missing key, so
                    // one absent field skips every assignment after it, while the assignments
                    // already made stay.
                    JSONObject nResult = resultObject.getJSONObject("nResult");
                    JSONObject users = nResult.getJSONObject("users");//取用户基本信息
                    AppUtils.mobile = users.getString("mobile");
                    AppUtils.nickname = users.getString("nickname");
                    AppUtils.inviteCode = users.getString("myinvitecode");
                    AppUtils.sex = users.getString("sex");
                    AppUtils.setDate(users.getString("birthday"));
                    AppUtils.userStatus = users.getInt("status");
                    
                    AppUtils.cpcAdIncomeUnit = nResult.getInt("cpcad");
                    AppUtils.forceUpdate = nResult.getBoolean("force");
                    
                    JSONObject money = nResult.getJSONObject("money");//取收益、余额信息
                    // Money fields arrive as strings and are divided by 100, e.g. have_money
                    // "2550" gives a balance of 25.5.
                    double allCount = Double.parseDouble(money.getString("total_income"))/100;
                    double haveCount = Double.parseDouble(money.getString("cur_income"))/100;
                    balance = Double.parseDouble(money.getString("have_money"))/100;
                    // Calls the page's global show function with the balance concatenated as a
                    // number literal, e.g. javascript:show(25.5). This runs on the main thread, as
                    // WebView calls require.
                    webView.loadUrl("javascript:show("+ balance + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 加载完附加请求
     */
    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
                // Fires after every completed page load, including pages reached by goBack, so
                // each load starts a fresh balance request and dialog.
                new LoadBalanceTask().execute();
                // Automatic image loading is switched on once a page has finished; the check skips
                // the call when the setting is already true.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
        }
    }
    
    /** 重写按键事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {        
        // Only the back key is consumed, and only while the WebView has history, stepping back one
        // page; every other key, and back on the first page, falls through to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 返回账户余额 */
    public double getBalance() {
        return balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);

        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.recharge_and_cash));
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new RechargeBackClickListener(this));

        webView = (WebView) findViewById(R.id.webview);
        // The client and the bridge are installed before loadUrl, so the very first load already
        // triggers onPageFinished and page scripts can see the Android object.
        webView.setWebViewClient(new PageLoadClient());

        webView.getSettings().setJavaScriptEnabled(true);
        jsInterface = new JavaScriptInterface(this, webView);
        // Page scripts reach the bridge as the global object Android; this works only because
        // JavaScript is enabled on the line above.
        webView.addJavascriptInterface(jsInterface, "Android");// 注入Javasript接口
        webView.loadUrl("file:///android_asset/bzk/pay.html");
    }

    @Override
    public String getPageName() {
        return "Recharge Page";
    }

    @Override
    protected void onStop() {
        // onPause, onStop and onDestroy all dismiss the dialog, so it is closed whichever of them
        // the activity reaches.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }
    
    private TextView titleView;
    private Button backButton;
    /**
     * Kept in a field so the activity holds a reference to the bridge object for its whole
     * lifetime.
     */
    private JavaScriptInterface jsInterface;
}
