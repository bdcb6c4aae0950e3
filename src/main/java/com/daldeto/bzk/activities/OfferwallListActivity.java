package com.daldeto.bzk.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.WebAppInterface;

/** 
 *  
 * @ClassName: OfferwallListActivity 
 * @Description: The class extends BaseActivity class,  
 * handling offer wall screen
 */
public class OfferwallListActivity extends BaseActivity {

	/**
	 * TAG for logging
	 */
	private static final String TAG = OfferwallListActivity.class
			.getSimpleName();

	private static final int OFFERWALL_FLAG = 427229448;

	private Button backButton;
	
	private TextView titleView;
	
	private WebView listWebView;
	
	private WebView descWebView;
	
	/**
	 * The member variable of OfferwallJSBridge for interacting between offwall list html
	 * and java
	 */
	private OfferwallJsBridge jsBridge;

	/** 
	* @Description onCreate, set layout for OfferwallListActivity, create a javascript
    * interface, initialize the the webview and load the html content. Check the
    * Android version, if the Android version is under 5.0 (API Level 21), use 
    * adwalls-sdk-4.html, else use adwalls-sdk-5.html 
	*/ 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_offerwall_list);
		
		titleView = (TextView)findViewById(R.id.titleTV);
		titleView.setText(getString(R.string.ad_page_title));
		
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OfferwallBackClickListener(this));
		
		listWebView = (WebView) findViewById(R.id.offerwallListWV);
		// Only the list page gets JavaScript and the "Android" bridge. The description web view
		// keeps the WebView default, with JavaScript off.
		listWebView.getSettings().setJavaScriptEnabled(true);
		
		jsBridge = new OfferwallJsBridge(this, listWebView);
		listWebView.addJavascriptInterface(jsBridge, "Android");
		
		// Devices below API 21 load the -4 page; API 21 and up load the -5 page. Both pages use
		// the same bridge.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			listWebView.loadUrl("file:///android_asset/bzk/adwalls-sdk-4.html");
		} else {
			listWebView.loadUrl("file:///android_asset/bzk/adwalls-sdk-5.html");
		}
		
		descWebView = (WebView) findViewById(R.id.descWV);
		// Loaded with no WebViewClient and no bridge attached.
		descWebView.loadUrl("file:///android_asset/bzk/adwallsdesc.html");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/** 
	* @Description override getPageName() 
	*/ 
	@Override
	public String getPageName() {
		return "Offerwall List Page";
	}
	
	
	/**
	 * Customized JavaScriptInterface class extends WebAppInterface class
	 */
	public class OfferwallJsBridge extends WebAppInterface {

		public OfferwallJsBridge(Activity activity, WebView webView) {
			super(activity, webView);
		}

	}

}
