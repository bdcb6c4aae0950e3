/*
 * Shows a settings page bundled in the app's assets in a WebView with JavaScript on, and exposes
 * the same kind of bridge under the name "Android". No WebViewClient is set, so the WebView's
 * default load and error handling applies. Page visits are reported to PageTracker between
 * onResume and onPause.
 */
package com.daldeto.bzk.webpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.PageTracker;
import com.daldeto.bzk.jsbridge.WebAppInterface;

@SuppressLint("SetJavaScriptEnabled")
public class SettingFragment extends Fragment {
	private static final String TAG = SettingFragment.class.getSimpleName();

	private WebView webView;
	private SettingJsBridge jsBridge;
    private TextView titleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, layout params on the root element of the layout are not applied.
		View view = inflater.inflate(R.layout.activity_webview, null);
	      titleView=(TextView) view.findViewById(R.id.titleTV);
	        titleView.setTextColor(Color.WHITE);
	        titleView.setText(getString(R.string.setting));

		webView=(WebView) view.findViewById(R.id.webview);
		
		WebSettings webSetting = webView.getSettings();  
		webSetting.setJavaScriptEnabled(true);
		
		jsBridge=new SettingJsBridge(getActivity(),webView);
		// The bridge is added before loadUrl so scripts in setting.html can call "Android" on the
		// first load.
		webView.addJavascriptInterface(jsBridge,"Android");
		webView.loadUrl("file:///android_asset/bzk/setting.html");

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd below and uses the same label, so each visit is counted from resume
		// to pause.
		PageTracker.onPageStart("Setting Fragment Page");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd("Setting Fragment Page");
	}
	
	/**
	 * No methods of its own. The page sees only what WebAppInterface exposes.
	 */
	public class SettingJsBridge extends WebAppInterface {
		public SettingJsBridge(Activity activity, WebView webView) {
			super(activity, webView);
		}
	}
	
}
