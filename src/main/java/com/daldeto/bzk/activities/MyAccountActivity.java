/*
 * Shows the account page as a full-screen local HTML page in a WebView and fills it with server
 * data. When the page finishes loading, PageLoadClient starts AccountInfoTask, which fetches the
 * account record, stores its fields in static AppUtils fields and pushes them into the page by
 * calling JavaScript functions. The progressDialog field is shared between the task and the
 * lifecycle callbacks: the task's constructor creates and shows it, while onPostExecute, onPause,
 * onStop and onDestroy dismiss it. The back key walks the WebView history before leaving the
 * activity.
 */
package com.daldeto.bzk.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.RequestBuilder;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.ui.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: MyAccountActivity
 * @Description: The my account screen, shows user basic information, including
 *               nickname, mobile, birthday, address, sex.
 */
public class MyAccountActivity extends BaseActivity {

	private static final String TAG = MyAccountActivity.class.getSimpleName();

	private Button backButton;
	private TextView titleView;
	WebView webView;
	private JavaScriptInterface jsBridge;
	private LoadingDialog progressDialog;

	/**
	 * onCreate life cycle callback method, called when the activity is being
	 * created Sets views label, content, back button as well as web view etc.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(LayoutParams.FLAG_FULLSCREEN,
						LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_webview);

		titleView = (TextView) findViewById(R.id.titleTV);
		titleView.setText(getString(R.string.my_account));

		backButton = (Button) findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MyAccountBackClickListener(this));

		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new PageLoadClient());
		webView.getSettings().setJavaScriptEnabled(true);

		jsBridge = new JavaScriptInterface(this, webView);
		// The bridge is registered before loadUrl so that the first page load already exposes it
		// to scripts under the name "Android".
		webView.addJavascriptInterface(jsBridge, "Android");

		webView.loadUrl("file:///android_asset/bzk/i.html");
	}

	/** 
	 * @Description override onKeyDown(), go back one step in the web view history 
	 * @param keyCode
	 * @param event 
	 */ 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only a back-key press consumes the event, and only while the WebView has history;
		// anything else falls through to the default handling, where back can close the activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * The asynchronous task for loading user account information and
	 * showing it in the webview of my account screen
	 * 
	 */
	private class AccountInfoTask extends AsyncTask<String, Void, String> {
		/**
		 * Constructor 
		 * Initiallize progressDialog & set the canceledOnTouchOutside property
		 * to false. If the progressDialog is not showing, show it
		 * 
		 */
		private AccountInfoTask() {
			// Runs on the thread that calls execute, which is the UI thread from onPageFinished.
			// Each new task replaces the field, so the lifecycle callbacks dismiss only the most
			// recent dialog.
			progressDialog = new LoadingDialog(MyAccountActivity.this,
					getString(R.string.gettingData));
			progressDialog.setCanceledOnTouchOutside(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			// The "index" request takes no extra parameters; a null result from fetchText is
			// treated as failure in onPostExecute.
			String url = RequestBuilder.buildUrl(MyAccountActivity.this, "index",
					null);
			String result = HttpServerAgent.getInstance().fetchText(url);

			return result;
		}

		@SuppressLint("ParserError")
		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// These are plain substring tests on the raw text, not JSON parsing. The response is
			// shown only if it contains "nErrCode":0 with no spaces and does not contain
			// "nResult":null; otherwise the method returns silently and the page stays empty.
			if (result == null || result.indexOf("\"nErrCode\":0") < 0
					|| result.indexOf("\"nResult\":null") != -1) {
				return;
			}

			try {
				JSONObject info = new JSONObject(result);
				// Any missing key throws JSONException, which is caught below. AppUtils fields
				// assigned before the throw keep their new values.
				JSONObject resultObj = info.getJSONObject("nResult");
				JSONObject userInfo = resultObj.getJSONObject("users");

				AppUtils.mobile = userInfo.getString("mobile");
				AppUtils.nickname = userInfo.getString("nickname");
				AppUtils.inviteCode = userInfo.getString("myinvitecode");
				AppUtils.sex = userInfo.getString("sex");

				AppUtils.setDate(userInfo.getString("birthday"));
				AppUtils.userStatus = userInfo.getInt("status");
				AppUtils.address = userInfo.getString("address");

				AppUtils.cpcAdIncomeUnit = resultObj.getInt("cpcad");
				AppUtils.forceUpdate = resultObj.getBoolean("force");

				// values are passed as quoted string literals so they cannot break out of the script
				if (!(AppUtils.nickname == null || AppUtils.nickname.trim()
						.equals(""))) {
					webView.loadUrl("javascript:show(" + JSONObject.quote(AppUtils.nickname)
							+ ")");
				}

				if (!(AppUtils.mobile == null || AppUtils.mobile.trim()
						.equals(""))) {
					webView.loadUrl("javascript:show0(" + JSONObject.quote(AppUtils.mobile)
							+ ")");
				}

				String date = AppUtils.getDate();
				if (!TextUtils.isEmpty(date)) {
					webView.loadUrl("javascript:show2(" + JSONObject.quote(date) + ")");
				}

				if (!TextUtils.isEmpty(AppUtils.address)) {
					webView.loadUrl("javascript:show3("
							+ JSONObject.quote(AppUtils.address) + ")");
				}

				// Unlike the other fields, sex is sent without an emptiness check.
				webView.loadUrl("javascript:show1(" + JSONObject.quote(AppUtils.sex)
						+ ")");

				// The server value is compared with localized string resources, so show5 receives
				// 0 for the male label, 1 for the female label, and is not called for any other
				// value.
				if (AppUtils.sex.equals(getString(R.string.sex_male))) {
					webView.loadUrl("javascript:show5(" + 0 + ")");
				} else if (AppUtils.sex
						.equals(getString(R.string.sex_female))) {
					webView.loadUrl("javascript:show5(" + 1 + ")");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public String getPageName() {
		return "My Account Page";
	}

	private class PageLoadClient extends WebViewClient {
		/**
		 * overrided onPageFinished() callback to load user info from the server
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every finished page load, including navigation inside the WebView, so
			// each load starts a new task and a new dialog.
			new AccountInfoTask().execute();

			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	}

	/**
	 * Adds nothing to WebAppInterface; it is the type of the object exposed to the page as
	 * "Android".
	 */
	public class JavaScriptInterface extends WebAppInterface {

		public JavaScriptInterface(Activity activity, WebView webView) {
			super(activity, webView);
		}

	}

	@Override
	protected void onPause() {
		// The dialog is attached to this activity's window, so it is closed whenever the activity
		// leaves the foreground, not only when the task completes.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
