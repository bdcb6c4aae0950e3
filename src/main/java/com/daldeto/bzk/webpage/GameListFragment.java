/*
 * Shows a game list page in a WebView with JavaScript turned on, and hands the page a bridge
 * object named "Android". When the page fails to load, a bundled error page takes its place. Page
 * start and end are reported to PageTracker as the fragment resumes and pauses.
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
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.PageTracker;
import com.daldeto.bzk.jsbridge.WebAppInterface;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class GameListFragment extends Fragment {

	private static final String TAG = GameListFragment.class.getSimpleName();
	
	private WebView webView;
	private GameJsBridge jsBridge;
	private TextView titleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating with a null parent means any layout params on the layout's root element are
		// ignored.
		View view = inflater.inflate(R.layout.activity_webview, null);
		titleView=(TextView) view.findViewById(R.id.titleTV);
		titleView.setTextColor(Color.WHITE);
		titleView.setText(getString(R.string.game));
		
		webView=(WebView) view.findViewById(R.id.webview);
		webView.setWebViewClient(new GameWebViewClient());
		
		WebSettings webSetting = webView.getSettings();  
		webSetting.setJavaScriptEnabled(true);
		
		jsBridge=new GameJsBridge(getActivity(),webView);
		// Page scripts reach the bridge through the global name "Android". Registering it before
		// loadUrl lets the first page load see it.
		webView.addJavascriptInterface(jsBridge,"Android");
		
		// The page is remote, so whether it shows depends on the network. A failed load falls
		// through to GameWebViewClient.
		webView.loadUrl("https://cms.example/baiz/game/index.php");
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The label must match the one passed to onPageEnd in onPause so the tracker pairs the two
		// calls.
		PageTracker.onPageStart("GameList Fragment Page");
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd("GameList Fragment Page");
	}

	// Adds nothing to WebAppInterface, so the page gets exactly the base bridge's methods.
	public class GameJsBridge extends WebAppInterface{

		public GameJsBridge(Activity activity, WebView webView) {
			super(activity, webView);
		}
		
	}
	
	private class GameWebViewClient extends WebViewClient {
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// This older onReceivedError overload reports errors of the main page, not of its
			// sub-resources. The whole view is swapped for the bundled asset.
			view.loadUrl("file:///android_asset/bzk/error.html");
		}
	}
	
}
