/*
 * Shows an ad-earnings page. A full-screen activity runs a bundled HTML page in a WebView with a
 * JavaScript bridge, and an O2O banner is inflated on each resume and removed on each pause.
 * Banner clicks arrive in onAdClick, which either queues a download or opens the ad URL, and then
 * always reports the click to the server on a background AsyncTask. If the reply says the click
 * was credited, a toast and a status-bar notification confirm the coins; a repeat-click reply
 * shows a toast instead. The back button appears only when the launching intent says it came from
 * the exchange screen.
 */
package com.daldeto.bzk.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.jsbridge.RequestBuilder;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.receiver.O2OBannerDownloadReceiver;
import com.daldeto.bzk.ui.widget.o2obanner.AdActionType;
import com.daldeto.bzk.ui.widget.o2obanner.AdsO2OBanner;
import com.daldeto.bzk.ui.widget.o2obanner.AdsO2OData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告页
 */
public class AdActivity extends BaseActivity implements AdsO2OBanner.BannerClickListener{
    
    private final static String TAG = AdActivity.class.getSimpleName();


    private TextView titleView;
    
    /**
     * Looked up only inside handleIntent, so it stays null until an intent carrying the come-from
     * extra has been handled.
     */
    private Button backButton;
    
    private WebView webView;
    
    // javascript interface
    private JavaScriptInterface jsInterface;
    
    /**
     * Holds the inflated banner only between onResume and onPause.
     */
    private LinearLayout bannerLayout;
    
    private LayoutInflater layoutInflater;
    
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // hide statusbar of Android
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_ad);
        
        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.ad_page_title));
        
        Intent intent = getIntent();
        // Runs before the WebView is set up, because it only touches the back button.
        handleIntent(intent);
        
        // WebView具备HTML渲染能力
        webView = (WebView) findViewById(R.id.adwebview);
        WebSettings webSettings = webView.getSettings();
        // 这里必须设置脚本允许执行。如果加载的HTML页面有JavaScript,WebView在默认上不会执行它，因为安全性。
        // 注意：如果有执行不到的JS,检查一下这个是否已经设置。
        webSettings.setJavaScriptEnabled(true);
        // Android JS Bridge
        jsInterface = new JavaScriptInterface(this, webView);
        // Exposes the bridge to page scripts under the global name Android, so gain.html, loaded
        // next, can reach native code.
        webView.addJavascriptInterface(jsInterface, "Android");
        // 显示广告带收益的页面
        webView.loadUrl("file:///android_asset/bzk/gain.html");
        
        // The inflater and banner container are set after the page starts loading; they are first
        // used in onResume, which always follows onCreate.
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bannerLayout = (LinearLayout) findViewById(R.id.bannerLayout);
    }
    
    
    /**
     * Without the come-from extra the button keeps its layout state; any value other than the
     * exchange-fragment key hides it. It is called from onCreate and again from onNewIntent, so a
     * reused instance follows the newest caller.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(ComeFromKeys.COME_FROM)) {
            backButton = (Button) findViewById(R.id.backButton);
            String comeFrom = intent.getStringExtra(ComeFromKeys.COME_FROM);
            if (comeFrom.equals(ComeFromKeys.COME_FROM_EXCHANGE_FRAGMENT)) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new AdBackClickListener(this));
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }
    
    private void addBanner() {
        // Inflated with no parent, then inserted at index 0 so it sits before any other child of
        // the container.
        View view = layoutInflater.inflate(R.layout.o2o_banner, null);
        bannerLayout.addView(view, 0);
    }
    
    private void removeBanner() {
        // Clears every child, not just the banner, so the next addBanner starts from an empty
        // container.
        bannerLayout.removeAllViews();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, the back button would keep the state set by the intent that first created
        // the activity.
        handleIntent(intent);
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        // The download receiver is registered before the banner appears, so a download queued from
        // a click has a listener; onPause undoes both steps in reverse order.
        O2OBannerDownloadReceiver.getInstance().register(this);
        addBanner();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        removeBanner();
        O2OBannerDownloadReceiver.getInstance().unregister(this);
    }
   
    @Override
    public void onAdClick(AdsO2OData adsO2OData) {
        Logger.debug(TAG,"onAdClick adsO2OData = " + adsO2OData);
        
        // 点击banner,有可能进入下载
        String adUrl = adsO2OData.getRedirectUrl();
        int actionType = adsO2OData.getClickAction().getCode();
        
        // With an empty redirect URL nothing is opened or downloaded, but the click is still
        // reported below.
        if (!TextUtils.isEmpty(adUrl)) {
            
            if (actionType == AdActionType.DOWNLOAD.getCode()) {
                // A DOWNLOAD action hands the URL to the receiver's download queue instead of
                // opening it.
                O2OBannerDownloadReceiver.getInstance().enqueueDownload(adUrl);
            } else if (actionType == AdActionType.OPEN_BROWSER_IN_APP.getCode() || 
                actionType == AdActionType.OPEN_3PARTY_BROWSER.getCode()) {
                // Both browser action types send the same ACTION_VIEW intent, so the system picks
                // the handler; any other action type opens nothing.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(adUrl);
                intent.setData(content_url);
                startActivity(intent);
            } 
            
        } 
        
        // 广告客户端点击
        String adId = adsO2OData.getId();
        
        // Query parameters for the income_pay request: the per-click reward, a localized label,
        // the ad id and the install channel.
        Map<String, String> params = new HashMap<String, String>();
        params.put("income", String.valueOf(AppUtils.cpcAdIncomeUnit));
        params.put("typeinfo", this.getString(R.string.ad_click));
        params.put("adid", adId);
        params.put("channel", AppUtils.getChannel(this));
        
        String urlString = RequestBuilder.buildUrl(this, "income_pay", params);
        
        // The network call runs off the main thread, and the ad id travels with the task so the
        // result check can skip ads whose id is empty.
        AdClickTask task = new AdClickTask(adId);
        task.execute(urlString);
        
    }
    
    @Override
    public String getPageName() {
        return "Ad Page";
    }
    
    
    /**
     * Posts the click report in doInBackground on a worker thread and handles the reply in
     * onPostExecute on the UI thread.
     */
    private class AdClickTask extends AsyncTask<String, Integer, String> {
        
        private String adId;
        
        public AdClickTask(String adId) {
            this.adId = adId;
        }
        
        protected String sendRequest(String... url) {
            
            String urlString = url[0];

            HttpServerAgent server = HttpServerAgent.getInstance();
            // Returns the raw reply text, which showResult scans as a plain string.
            String response = server.postErrCodeJson(urlString);
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected String doInBackground(String... params) {
            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }
        
        
        @SuppressWarnings("deprecation")
        @SuppressLint("ParserError")
        protected void showResult(String result) {
            Logger.debug(TAG, "onPostExecute result = " + result);
            
            // An ad id equal to the empty string suppresses all feedback.
            if (!"".equals(this.adId)) {
                // Matches the raw text, so a success reply must contain "nErrCode":0 with no space
                // after the colon; for example {"nErrCode":0} shows the coin toast and the
                // notification.
                if (result.indexOf("\"nErrCode\":0") >= 0) {
                    Toast.makeText(AdActivity.this, AdActivity.this.getString(R.string.gain_gold_coin_success, AppUtils.cpcAdIncomeUnit), Toast.LENGTH_LONG).show();
                    // 显示通知
                    showGainNotification();
                } else if (result.indexOf("\"nErrCode\":-23") >= 0) {
                    String message = "";
                    try {
                        JSONObject response = new JSONObject(result);
                        message = response.getString("nDescription");
                        // nDescription arrives URL-encoded; decoding can throw
                        // UnsupportedEncodingException, which is caught below.
                        message = URLDecoder.decode(message, "utf-8");
                        
                        String repeateClickMessage = AdActivity.this.getString(R.string.o2o_ad_repeat_click);
                        // Either way, message ends as the local repeat-click string, so the toast
                        // never shows the server's wording; only a parse or decode failure stops
                        // the toast.
                        if (!message.equals(repeateClickMessage)) {
                            message = repeateClickMessage;
                        }
                        
                        Toast.makeText(AdActivity.this, message, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        // On either failure the stack trace is printed and no toast appears.
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    
                }
            } 
        }
    }
    
    
    
    
    /**
     * ID of the gain notification
     */
    private final static int NOTIFICATION_ID = 427229448;

    // launch notification
    private void showGainNotification() {
        
        // The title gets the reward scaled by 0.1; with cpcAdIncomeUnit of 10 it is formatted with
        // 1.0.
        String contentTitle = getString(R.string.notification_title, AppUtils.cpcAdIncomeUnit * 0.1); 
        String contentText = getString(R.string.notification_content);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.ic_launcher;
        String tickerText = getString(R.string.app_name);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        int soundEffectState = AccountStore.getSoundEffectState(this);
        // Plays the bundled sound when the stored sound-effect state is 1; any other value falls
        // back to vibration.
        if (soundEffectState == 1) {
            notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gain_sound);
        } else {
            // Android vibration pattern in milliseconds: wait 100, vibrate 250, pause 100, vibrate
            // 500.
            notification.vibrate = new long[] {
                    100, 250, 100, 500
            }; // 震动节奏
        }

        Context context = AdActivity.this;
        Intent intent = new Intent(this, NavigationActivity.class);
        // NOTIFICATION_ID also serves as the request code. FLAG_CANCEL_CURRENT replaces any
        // earlier pending intent for it, and notify with the same id replaces the previous
        // notification, so repeated rewards leave one entry.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notificationManager.notify(NOTIFICATION_ID, notification);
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
