/*
 * Shows the wallet page from the app's assets and fills it with the user's figures fetched from
 * the server. A background UserInfoTask runs on every resume without a dialog, and after every
 * finished page load with a loading dialog. On a successful reply the task copies user fields into
 * static AppUtils fields and pushes the amounts into the page by calling its show, show1, show2
 * and show3 script functions. The loadingDialog field is shared by the task and onPause, which
 * dismisses it.
 */
package com.daldeto.bzk.webpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.PageTracker;
import com.daldeto.bzk.jsbridge.RequestBuilder;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.ui.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
@SuppressWarnings("deprecation")
public class WalletFragment extends Fragment {

	private static final String TAG = WalletFragment.class.getSimpleName();
	private WebView webView;
	private WalletJsBridge jsBridge;
	private TextView titleView;
	/**
	 * 加载进度
	 */
	private LoadingDialog loadingDialog;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_webview, null);
		titleView = (TextView) view.findViewById(R.id.titleTV);
		titleView.setTextColor(Color.WHITE);
		titleView.setText(getString(R.string.my_wallet));
		webView = (WebView) view.findViewById(R.id.webview);

		// From KitKat on, images load at once. On older versions they stay off until the first
		// onPageFinished turns them back on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		
		webView.setWebViewClient(new WalletWebViewClient());
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);

		jsBridge = new WalletJsBridge(getActivity(), webView);
		webView.addJavascriptInterface(jsBridge, "Android");
		webView.loadUrl("file:///android_asset/bzk/index.html");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart("Account Fragment Page");
		// Runs before the page has finished loading on first display. The onPageFinished fetch
		// that follows then repeats the request with a dialog.
		new UserInfoTask(false).execute();
	}

	@Override
	public void onPause() {
		// Dismissed here so a dialog opened by a still running task does not stay on screen over a
		// paused fragment.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onPause();
		PageTracker.onPageEnd("Account Fragment Page");
	}

	public class WalletJsBridge extends WebAppInterface {

		public WalletJsBridge(Activity activity, WebView webView) {
			super(activity, webView);
		}

	}

	private class WalletWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			new UserInfoTask(true).execute();
			// Re-enables the images deferred in onCreateView. On KitKat and newer the setting is
			// already true, so nothing changes.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	}

	/**
	 * 后台获取用户信息
	 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {
		/**
		 * True when this task opened loadingDialog and must dismiss it on completion.
		 */
		private boolean showLoading;

		/**
		 * Called from onPostExecute on the main thread, where the WebView and the dialog may be
		 * touched.
		 */
		protected void showWalletData(String data) {
			if (showLoading) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
			// The reply must contain an error code of 0 and a non-null nResult. Otherwise nothing
			// is updated, though the dialog is still dismissed.
			if (data != null && data.indexOf("\"nErrCode\":0") >= 0
					&& data.indexOf("\"nResult\":null") == -1) {
				try {
					// A missing key throws JSONException, caught below. AppUtils fields assigned
					// before the throw keep their new values, and no show call is made.
					JSONObject nResult = new JSONObject(data).getJSONObject("nResult");
					JSONObject users = nResult.getJSONObject("users");
					AppUtils.mobile = users.getString("mobile");
					AppUtils.nickname = users.getString("nickname");
					AppUtils.inviteCode = users.getString("myinvitecode");
					AppUtils.sex = users.getString("sex");
					AppUtils.setDate(users.getString("birthday"));
					AppUtils.userStatus = users.getInt("status");
					AppUtils.cpcAdIncomeUnit = nResult.getInt("cpcad");
					AppUtils.forceUpdate = nResult.getBoolean("force");
					JSONObject money = nResult.getJSONObject("money");
					double allMoney = Double.parseDouble(money
							.getString("total_income"));
					double recentMonthMoney = Double.parseDouble(money
							.getString("cur_income"));
					double wallet = Double.parseDouble(money
							.getString("have_money"));

					// Amounts arrive in hundredths. For example, a total_income of "12345" becomes
					// 123.45, sent as javascript:show(123.45), while "100" becomes 1.0.
					allMoney = allMoney / 100;
					recentMonthMoney = recentMonthMoney / 100;
					wallet = wallet / 100;

					webView.loadUrl("javascript:show(" + allMoney + ")");
					webView.loadUrl("javascript:show1(" + recentMonthMoney
							+ ")");
					webView.loadUrl("javascript:show2(" + wallet + ")");
					// The mobile number is wrapped in double quotes so show3 receives a string
					// literal.
					webView.loadUrl("javascript:show3(\""
							+ AppUtils.mobile + "\")");

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}
		}

		/**
		 * Runs on the thread that creates the task, so the dialog appears before the request
		 * starts. When the fragment has no activity, no dialog is made. Any earlier dialog is
		 * dismissed before the field is replaced.
		 */
		private UserInfoTask(boolean showLoading) {
			this.showLoading = showLoading;
			if (showLoading) {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					loadingDialog = new LoadingDialog(activity,
							getString(R.string.gettingData));
					loadingDialog.setCanceledOnTouchOutside(false);
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchWalletData(params);
		}

		protected String fetchWalletData(String... params) {
			// Runs on the background thread and calls getActivity from there. Whatever the agent
			// returns, including null, goes to showWalletData.
			String url = RequestBuilder.buildUrl(getActivity(),
					"index", null);
			return HttpServerAgent.getInstance().postErrCodeJson(url);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread once the request returns.
			showWalletData(result);
		}
	}

}
