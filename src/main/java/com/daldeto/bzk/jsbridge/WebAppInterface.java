/*
 * Exposes native actions to JavaScript running in the app's web pages. The bridge methods start
 * activities, read or toggle locally stored switches, open dialogs, or validate input and send a
 * request through a private AsyncTask. The request tasks for user info, password, recharge and
 * feedback show a LoadingDialog when constructed and send one prebuilt request string through
 * HttpServerAgent in the background. Back on the UI thread, each one dismisses the dialog and
 * picks a toast by searching the reply for nErrCode values, then reloads, steps back in or closes
 * the page on success. Requests that change account data are sent only when the host activity is
 * the matching screen type.
 */
package com.daldeto.bzk.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.Toast;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.activities.AdActivity;
import com.daldeto.bzk.activities.FeedbackActivity;
import com.daldeto.bzk.activities.GameActivity;
import com.daldeto.bzk.activities.HelpActivity;
import com.daldeto.bzk.activities.InviteActivity;
import com.daldeto.bzk.activities.LoginActivity;
import com.daldeto.bzk.activities.MyAccountActivity;
import com.daldeto.bzk.activities.OfferwallListActivity;
import com.daldeto.bzk.activities.RechargeActivity;
import com.daldeto.bzk.activities.RecordsActivity;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.ui.LoadingDialog;
import com.daldeto.bzk.ui.widget.locuspassword.InputPasswordDialog;
import com.daldeto.bzk.ui.widget.locuspassword.LocusPasswordLoginActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用内的本地网页添加JS接口调用的类库
 */
public abstract class WebAppInterface {
	/**
	 * Host activity, used as the Context for intents, dialogs, toasts and stored settings; the
	 * account-changing methods also test its runtime type to decide whether a request is sent at
	 * all.
	 */
	private Activity activity;
	/**
	 * WebView that holds the calling page; result handlers reload it or step back in its history
	 * after a successful change.
	 */
	private WebView webView; 
	
	public WebAppInterface(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}
	
	@JavascriptInterface
	public int getCpcAdIncomeUnit(){
		return AppUtils.cpcAdIncomeUnit;
	}
	
	/**
	 * 查看收支记录
	 */
	@JavascriptInterface
	public void showRecords() {
		Intent intent = new Intent();
		intent.setClass(activity, RecordsActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 转入积分广告墙
	 */
	@JavascriptInterface
	public void openAdPage() {
		Intent intent = new Intent();
		intent.setClass(activity, AdActivity.class);
		intent.putExtra(ComeFromKeys.COME_FROM, ComeFromKeys.COME_FROM_EXCHANGE_FRAGMENT);
		activity.startActivity(intent);
	}

	/**
	 * 转入话费直冲页面
	 */
	@JavascriptInterface
	public void openRechargePage() {
		Intent intent = new Intent();
		// The recharge entry goes through LocusPasswordLoginActivity rather than straight to
		// RechargeActivity, carrying the same come-from extra as openAdPage.
		intent.setClass(activity, LocusPasswordLoginActivity.class);
		intent.putExtra(ComeFromKeys.COME_FROM, ComeFromKeys.COME_FROM_EXCHANGE_FRAGMENT);
		activity.startActivity(intent);
	}
	
	/**
	 * 查看邀请详情
	 */
	@JavascriptInterface
	public void openInvitePage() {
		Intent intent = new Intent();
		intent.setClass(activity, InviteActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 我的账户
	 */
	@JavascriptInterface
	public void openMyAccountPage() {
		Intent intent = new Intent();
		intent.setClass(activity, MyAccountActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 打开帮助页面
	 */
	@JavascriptInterface
	public void OpenHelpPage() {
		Intent intent = new Intent();
		intent.setClass(activity, HelpActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 打开HTML5游戏页,url为游戏的完整网址
	 */
	@JavascriptInterface	
	public void initGameView(String url, String gameName){
		Intent intent = new Intent();
		// GameActivity receives the game address under the "url" extra and its display name under
		// "title"; neither value is checked here, so null passes straight through.
		intent.putExtra("url", url);
		intent.putExtra("title", gameName);
		intent.setClass(activity, GameActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 刷新当前页面
	 */
	@JavascriptInterface
	public void reload() {
		// 网页在 JS 桥的后台线程调用本方法，WebView 只能在界面线程上操作
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.reload();
			}
		});
	}
	
	/**
	 * 转入无线网络设置
	 */
	@JavascriptInterface
	public void showWifiSetting() {
		Intent intent;
	    // Builds newer than GINGERBREAD_MR1 (API 10) use the public wireless settings action;
	    // older builds name the settings app's WirelessSettings screen directly as an explicit
	    // component.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ) {
	        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	    } else {
	        intent = new Intent();
	        ComponentName cm = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
	        intent.setComponent(cm);
	        intent.setAction(Intent.ACTION_VIEW);
	    }
	    activity.startActivity(intent);
	}
	
	/**
	 * 进入反馈页面 
	 */
	@JavascriptInterface
	public void openFeedbackPage() {
		Intent intent = new Intent();
		intent.setClass(activity, FeedbackActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 获取锁屏赚钱开关状态
	 */
	@JavascriptInterface
	public int getIsOpenLockScreen() {
		int state = AccountStore.getLockScreenState(activity);
		// Any stored value other than 1 collapses to 0, so the page only ever sees 1 (on) or 0
		// (off); the three getters below follow the same pattern.
		if (state == 1) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * 获取解锁震动开关状态
	 */
	@JavascriptInterface	
	public int getIsOpenUnlockVibration() {
		int state = AccountStore.getUnlockVibrationState(activity);
		if (state == 1) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * 获取后台赚广告开关状态
	 */
	@JavascriptInterface
	public int getIsOpenLockScreenBackground() {
		int state = AccountStore.getLockScreenBackgroundState(activity);
		if (state == 1) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * 获取连网提示音效开关状态
	 */
	@JavascriptInterface
	public int getIsOpenSoundEffect() {
		int state = AccountStore.getSoundEffectState(activity);
		if (state == 1) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * 请求网络同步设置
	 *
	 */
	private class SettingsSaveTask extends AsyncTask{

		/**
		 * The cast works only because callers pass a String[] as the whole varargs array, as
		 * execute(new String[0]) does; passing separate objects would produce an Object[] and a
		 * ClassCastException.
		 */
		@Override
		protected Object doInBackground(Object... arg0) {
			return postSettings((String[])arg0);
		}
		
		/**
		 * Reads all four stored switches, so each toggle uploads the full set rather than only the
		 * switch that changed; the String arguments are not read.
		 */
		protected String postSettings(String... arg0) {
			/**
			 * 值解释  1为开，2为关
			 * int 锁屏  int 解锁震动 int 连网提示音效  int 后台赚广告
			 */
			int lockScreen = AccountStore.getLockScreenState(activity);
			int vibration = AccountStore.getUnlockVibrationState(activity);
			int soundEffect = AccountStore.getSoundEffectState(activity);
			int background = AccountStore.getLockScreenBackgroundState(activity);
			// The server uses 1 for on and 2 for off, while local storage uses 0 for off, so a
			// stored 0 becomes 2; for example stored states 1,0,0,1 are sent as 1,2,2,1, and other
			// values pass unchanged.
			lockScreen = (lockScreen == 0) ? 2 : lockScreen;
			vibration = (vibration == 0) ? 2 : vibration;
			soundEffect = (soundEffect == 0) ? 2 : soundEffect;
			background = (background == 0) ? 2 : background;

			Map<String, String> map = new HashMap<String, String>();
			map.put("is_lockscreen", lockScreen + "");
			map.put("is_shake", vibration + "");// 震动
			map.put("is_background", background + "");// 后台广告
			map.put("is_warn", soundEffect + "");//声音
			
			// Builds the mobile_seting request from these four fields; the reply is returned, but
			// with no onPostExecute it is never shown to the user.
			String requestStr = RequestBuilder.buildUrl(activity, "mobile_seting", map);
			HttpServerAgent server = HttpServerAgent.getInstance();
			String output = server.postErrCodeJson(requestStr);
			
			return output;
		}
		
	}
	
	/**
	 * 切换锁屏赚钱设置
	 */
	@JavascriptInterface	
	public void setIsOpenLockScreen(int currentState) {
		// The page passes the state it currently shows: 0 stores 1 (on) and any other value stores
		// 0 (off), so the result depends on the page's view rather than on flipping the stored
		// value.
		if (currentState == 0) {
			AccountStore.setLockScreenState(activity, 1);
		} else {
			AccountStore.setLockScreenState(activity, 0);
		}
		
		// The sync starts after the local write so the upload reads the new value; the other three
		// setters keep the same order.
		new SettingsSaveTask().execute(new String[0]);

	}
	
	/**
	 * 切换解锁震动设置
	 */
	@JavascriptInterface
	public void setIsOpenUnlockVibration(int currentState) {
		if (currentState == 0) {
			AccountStore.setUnlockVibrationState(activity, 1);
		} else {
			AccountStore.setUnlockVibrationState(activity, 0);
		}
		
		new SettingsSaveTask().execute(new String[0]);
	}

	/**
	 * 切换连网提示音效开关设置
	 */
	@JavascriptInterface	
	public void setIsOpenSoundEffect(int currentState) {
		if (currentState == 0) {
			AccountStore.setSoundEffectState(activity, 1);
		} else {
			AccountStore.setSoundEffectState(activity, 0);
		}

		new SettingsSaveTask().execute(new String[0]);

	}
	
	/**
	 * 切换后台赚广告开关设置
	 */
	@JavascriptInterface
	public void setIsOpenLockScreenBackground(int currentState) {
		if (currentState == 0) {
			AccountStore.setLockScreenBackgroundState(activity, 1);
		} else {
			AccountStore.setLockScreenBackgroundState(activity, 0);
		}
		new SettingsSaveTask().execute(new String[0]);
	}
	
	/**
	 * 设置界面关于本应用显示版本号
	 */
	@JavascriptInterface
	public String getAppVersion() {
		return AppUtils.getAppVersion(activity);
	}
	
    /**
     * 弹出生日选择日期对话框
     */
    @JavascriptInterface
    public void showDateDialog() {
    		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
    		View view = View.inflate(activity, R.layout.dialog_date_picker, null);
    		final DatePicker picker = (DatePicker) view.findViewById(R.id.date_picker);  
    		builder.setView(view);
    		
    		Calendar cal = Calendar.getInstance();  
    		cal.setTimeInMillis(System.currentTimeMillis());  
    		
    		// A stored birthday is expected as hyphen-separated year, month and day; for example
    		// "1988-7-15" opens the picker at init(1988, 6, 15), because DatePicker months count
    		// from 0.
    		String oldDate = AppUtils.getDate();
    		
    		if(!TextUtils.isEmpty(oldDate)) {
    			String[] dates = oldDate.split("-");
    			picker.init(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]), null);
    		} else {
    			// With no stored date, the picker starts at 1 January 1990 (month 0).
    			picker.init(1990, 0, 1, null);
    		}
    		
    		builder.setTitle(activity.getString(R.string.birthday_dialog_title));  
    		// Only an OK button is added; when it is pressed, the listener reads the picker and
    		// sends the date through updateUserInfo under the birthday key.
    		builder.setPositiveButton(activity.getString(R.string.ok), new BirthdayDialogListener(this, picker));  
    		builder.create().show();  
    }
    
    /**
     * 更新用户信息
     * @param key 用户信息字段,可选昵称(nickname)、性别(sex)、生日(birthday)、居住地(address)
     * @param value 用户信息字段对应的值
     */
	@JavascriptInterface
	public void updateUserInfo(String key, String value) {
		// Keys are matched ignoring case, and any other key is dropped without a message; the key
		// is still sent in the spelling the page used.
		if(key.equalsIgnoreCase("nickname") || key.equalsIgnoreCase("sex") || key.equalsIgnoreCase("birthday") || key.equalsIgnoreCase("address")) {
			if(key.equalsIgnoreCase("nickname")) {// 昵称
				// An empty nickname is refused, and so is one equal to the cached
				// AppUtils.nickname; each shows a toast and sends no request.
				if (TextUtils.isEmpty(value)) {
					Toast.makeText(activity,
							activity.getString(R.string.input_nickname),
							Toast.LENGTH_LONG).show();
					return;
				} else if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(AppUtils.nickname) && value.equals(AppUtils.nickname)) {
					Toast.makeText(activity, activity.getString(R.string.nickname_no_change), Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			if(key.equalsIgnoreCase("sex")) {// 性别
				// For sex, "0" means nothing was chosen; an empty value skips both checks and goes
				// on to the request.
				if (!TextUtils.isEmpty(value)) {
					if (value.equals("0")) {
						Toast.makeText(activity,
								activity.getString(R.string.select_sex),
								Toast.LENGTH_LONG).show();
						return;
					} else if (value.equals(AppUtils.sex)) {
						Toast.makeText(activity, activity.getString(R.string.sex_no_change), Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
			
			if(key.equalsIgnoreCase("address")) {// 居住地
				// Address follows the same rules as nickname, compared against AppUtils.address.
				if (TextUtils.isEmpty(value)) {
					Toast.makeText(activity, activity.getString(R.string.add_shipping_address), Toast.LENGTH_LONG).show();
					return;
				} else if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(AppUtils.address) && value.equals(AppUtils.address)) {
					Toast.makeText(activity, activity.getString(R.string.shipping_address_no_change), Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			// Birthday values reach this point without any check. The request is built and sent
			// only when the host is MyAccountActivity; from any other activity the update is
			// ignored without a message.
			if (activity instanceof MyAccountActivity) {
				Map<String, String> map = new HashMap<String, String>();
				map.put(key, value);
				String requestStr = RequestBuilder.buildUrl(activity, "update_userinfo", map);
				new UserInfoUpdateTask().execute(new String[]{requestStr});
			}
		}
	}
	
	/**
	 * Sends one prebuilt update_userinfo request and reports the outcome; the loading dialog is
	 * shown on construction and dismissed in showUserInfoResult.
	 */
	private class UserInfoUpdateTask extends AsyncTask{
		private LoadingDialog progressDialog; //显示正在修改用户信息的对话框
	
		private UserInfoUpdateTask() {
			// Created and shown in the constructor, before execute, so the dialog is up for the
			// whole request; touching outside it cannot close it.
			progressDialog = new LoadingDialog(activity, activity.getString(R.string.changing));
			progressDialog.setCanceledOnTouchOutside(false);
			if(!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			return requestInBackground((String[])arg0);
		}
		
		protected String requestInBackground(String... arg0) {
			// Only the first argument is used, so execute must receive a one-element String array
			// holding the request.
			String input = arg0[0];
			HttpServerAgent server = HttpServerAgent.getInstance();
			String output = server.postErrCodeJson(input);
			return output;
		}

		@Override
		protected void onPostExecute(Object result) {
			// onPostExecute runs on the UI thread, which lets the result handler touch the dialog,
			// toasts and WebView.
			showUserInfoResult((String)result);
		}
		
		@SuppressLint("ParserError") 
		protected void showUserInfoResult(String result) {
			progressDialog.dismiss();
			
			if(result == null) {
				// A null reply is treated as a failed change.
				Toast.makeText(activity, activity.getString(R.string.change_failure), Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":0") >= 0) {
				Toast.makeText(activity, activity.getString(R.string.change_success), Toast.LENGTH_LONG).show();
				// On success the page goes back to its previous history entry when one exists;
				// otherwise it is reloaded to show the new data.
				if(webView.canGoBack()) {
					webView.goBack();
				} else {
					webView.reload();
				}
			} else if(result.indexOf("\"nErrCode\":-102") >= 0) {
				// Codes are found by substring search, so order matters: the -1 pattern is a
				// prefix of "-102" and would also match that reply, which is why -102 is tested
				// first. A reply that matches none of the patterns shows no toast.
				Toast.makeText(activity, activity.getString(R.string.api_verify_failure), Toast.LENGTH_LONG).show();
			} else if(result.indexOf("\"nErrCode\":-1") >= 0) {
				Toast.makeText(activity, activity.getString(R.string.param_error), Toast.LENGTH_LONG).show();
			} else if(result.indexOf("\"nErrCode\":-5") >= 0) {
				Toast.makeText(activity, activity.getString(R.string.change_failure), Toast.LENGTH_LONG).show();
			}
		}
	}
	
    /**
     * 退出到登录页面
     */
	@JavascriptInterface
	public void logout() {
		// Both saved credentials are emptied before leaving.
		AccountStore.savePhoneNumber(activity, "");
		AccountStore.savePassword(activity, "");
		
		Intent intent = new Intent();
		// NEW_TASK with CLEAR_TASK empties the back stack so LoginActivity becomes the only
		// screen, and finish() then ends the current activity too.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		
		activity.finish();
	}

    /**
     * 更改登录密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param confirmPassword 确认新密码
     */
    @JavascriptInterface
    public void resetPassword(String oldPassword, String newPassword, String confirmPassword) {
		// Checks run in order and the first failure shows its toast and stops: empty old password,
		// old password not equal to the locally stored one, empty new or confirm field, mismatch,
		// then a new password equal to the stored one.
		String oldPasswordLocal = AccountStore.getPassword(activity);
		if (TextUtils.isEmpty(oldPassword)) {
			Toast.makeText(activity, activity.getString(R.string.original_password_empty), Toast.LENGTH_LONG).show();
		} else if (!oldPassword.equals(oldPasswordLocal)) {
			Toast.makeText(activity, activity.getString(R.string.original_password_error), Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
			Toast.makeText(activity, activity.getString(R.string.new_password_empty), Toast.LENGTH_LONG).show();
		} else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(activity, activity.getString(R.string.new_password_different), Toast.LENGTH_LONG).show();
		} else if (newPassword.equals(oldPasswordLocal)) {
			Toast.makeText(activity, activity.getString(R.string.new_password_same_with_original), Toast.LENGTH_LONG).show();
		} else if (activity instanceof MyAccountActivity) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("oldPassword", PasswordEncoder.encode(oldPassword));
			map.put("newPassword", PasswordEncoder.encode(newPassword));
			String requestStr = RequestBuilder.buildUrl(activity, "update_password", map);
			// The plain new password is kept in the task so it is saved locally only after the
			// server confirms the change.
			PasswordChangeTask task = new PasswordChangeTask(newPassword);
			task.execute(new String[]{requestStr});
		}
    }
    
    /**
     * Same request-and-report flow as UserInfoUpdateTask, plus a -222 code and a local password
     * write on success.
     */
    private class PasswordChangeTask extends AsyncTask {
    	private LoadingDialog progressDialog; //显示正在修改密码的对话框
    	private String newPassword;
    	
    	private PasswordChangeTask(String newPassword) {
    		this.newPassword = newPassword;
    		progressDialog = new LoadingDialog(activity, activity.getString(R.string.changing));
    		progressDialog.setCanceledOnTouchOutside(false);
    		if(!progressDialog.isShowing()) {
    			progressDialog.show();
    		}
    	}
    	
		@Override
		protected Object doInBackground(Object... arg0) {
			return requestInBackground((String[])arg0);
		}

		protected String requestInBackground(String... arg0) {
			String input = arg0[0];
			HttpServerAgent server = HttpServerAgent.getInstance();
			String output = server.postErrCodeJson(input);
			return output;
		}

		@Override
		protected void onPostExecute(Object result) {
			showPasswordResult((String)result);
		}
		
		@SuppressLint("ParserError") 
		protected void showPasswordResult(String result) {
			progressDialog.dismiss();
			if (result == null) {
				Toast.makeText(activity,
						activity.getString(R.string.change_failure),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":0") >= 0) {
				// On code 0 the stored password is replaced with the new one before navigating, so
				// the next resetPassword call compares against it.
				Toast.makeText(activity,
						activity.getString(R.string.change_success),
						Toast.LENGTH_LONG).show();
				//写入帐号配置文件
				AccountStore.savePassword(activity, newPassword);
				
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					webView.reload();
				}
				
			} else if (result.indexOf("\"nErrCode\":-102") >= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.api_verify_failure),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":-1") >= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.param_error),
						Toast.LENGTH_LONG).show();
			}else if (result.indexOf("\"nErrCode\":-222") >= 0) {
				// -222 does not collide with the earlier -1 test, but -102 must stay ahead of -1
				// for the prefix reason given in showUserInfoResult.
				Toast.makeText(activity,
						activity.getString(R.string.password_error),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":-5") >= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.change_failure),
						Toast.LENGTH_LONG).show();
			}
		}
    }

    /**
     * 显示校验登录密码对话框
     */
    @JavascriptInterface
    public void showPasswordDialog() {
    	// The check dialog uses the mystyle theme and the dialog_input_login_password layout; its
    	// behaviour lives in InputPasswordDialog.
    	InputPasswordDialog dialog = new InputPasswordDialog(activity,
				R.style.mystyle, R.layout.dialog_input_login_password);
		dialog.show();
    }
    
	/**
	 * 显示广告信息墙
	 */
	@JavascriptInterface
	public void showOfferwall(String point) {
		// Posts OfferwallRunnable to the UI thread, where its run method executes.
		Runnable doShowOfferwall = new OfferwallRunnable(this);
		activity.runOnUiThread(doShowOfferwall);
	}
	
	/**
	 * 转入广告列表页面
	 */
	@JavascriptInterface
	public void showAdWalls() {
		Intent intent = new Intent();
		intent.setClass(activity, OfferwallListActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * Sends a get_money request; unlike the account tasks, success always reloads the page instead
	 * of going back.
	 */
	private class RechargeTask extends AsyncTask {
		private LoadingDialog progressDialog; //显示正在兑换的对话框
		
		private RechargeTask() {
    		progressDialog = new LoadingDialog(activity, activity.getString(R.string.cashing));
    		progressDialog.setCanceledOnTouchOutside(false);
    		if(!progressDialog.isShowing()) {
    			progressDialog.show();
    		}
    	}
		
		@Override
		protected Object doInBackground(Object... params) {
			return requestInBackground((String[])params);
		}
		
		protected String requestInBackground(String... arg0) {
			String input = arg0[0];
			HttpServerAgent server = HttpServerAgent.getInstance();
			String output = server.postErrCodeJson(input);
			return output;
		}

		@Override
		protected void onPostExecute(Object result) {
			showRechargeResult((String)result);
		}
		
		@SuppressLint("ParserError") 
		protected void showRechargeResult(String result) {
			progressDialog.dismiss();
			// A null reply shows the recharge failure message.
			if (result == null) {
				Toast.makeText(activity,
						activity.getString(R.string.recharge_failure),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":0") >= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.recharge_success),
						Toast.LENGTH_LONG).show();
				webView.reload();
			} else if (result.indexOf("\"nErrCode\":-102") >= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.api_verify_failure),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":-1") >= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.param_error),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":-22") >= 0) {
				// This test follows -1 without conflict, since the -1 pattern cannot match a -22
				// reply.
				Toast.makeText(activity,
						activity.getString(R.string.insufficient_balance),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 发起话费充值请求
	 */
	@JavascriptInterface
	public void recharge(String phoneNo, int price, String category) {
		if (TextUtils.isEmpty(phoneNo)) {
			// category chooses the hint for an empty account: "mobilebill" asks for a phone
			// number, and any other category asks for an account.
			String hint = category.equals("mobilebill") ? activity.getString(R.string.input_phone_number) : activity.getString(R.string.input_account);
			Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
		} else if (price == 0) {
			// A price of 0 means no amount has been selected.
			Toast.makeText(activity,
					activity.getString(R.string.select_cash_sum),
					Toast.LENGTH_LONG).show();
		} else if ((activity instanceof RechargeActivity) && (price > ((RechargeActivity)activity).getBalance())) {
			// The balance test applies only when the host is RechargeActivity, comparing price
			// with its getBalance().
			Toast.makeText(activity,
					activity.getString(R.string.insufficient_balance),
					Toast.LENGTH_LONG).show();
		} else if (activity instanceof RechargeActivity) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("category", category);
			map.put("account", phoneNo);
			// Converts price to fen at 100 per unit, as the server expects; for example 30 becomes
			// "3000".
			int priceInFen = price * 100;
			map.put("chargemoney", priceInFen + "");// 单位为分
			String requestStr = RequestBuilder.buildUrl(activity, "get_money",
					map);
			RechargeTask task = new RechargeTask();
			task.execute(new String[]{requestStr});
		}
	}
    
	/**
	 * 意见反馈的异步任务
	 */
	private class FeedbackTask extends AsyncTask {
		private LoadingDialog progressDialog; // 显示正在反馈的对话框

		private FeedbackTask() {
			progressDialog = new LoadingDialog(activity, activity.getString(R.string.feedbacking));
			progressDialog.setCanceledOnTouchOutside(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return requestInBackground((String[]) params);
		}

		protected String requestInBackground(String... arg0) {
			String input = arg0[0];
			HttpServerAgent server = HttpServerAgent.getInstance();
			String output = server.postErrCodeJson(input);
			return output;
		}

		@Override
		protected void onPostExecute(Object result) {
			showFeedbackResult((String) result);
		}

		@SuppressLint("ParserError")
		protected void showFeedbackResult(String result) {
			progressDialog.dismiss();
			// Only null and code 0 are handled; any other reply just closes the dialog with no
			// toast, and the page stays open.
			if (result == null) {
				Toast.makeText(activity,
						activity.getString(R.string.feedback_failure),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":0") >= 0) {
				Toast.makeText(activity,
						activity.getString(R.string.feedback_success),
						Toast.LENGTH_LONG).show();
				// Success closes the hosting activity.
				activity.finish();
			}
		}
	}

	/**
	 * 提交意见反馈
	 * 
	 * @param feedbackContent 反馈内容
	 */
	@JavascriptInterface
	public void feedback(String feedbackContent) {
		if (TextUtils.isEmpty(feedbackContent)) {
			Toast.makeText(activity,
					activity.getString(R.string.input_feedback_content),
					Toast.LENGTH_LONG).show();
		} else if (activity instanceof FeedbackActivity) {
			// Sent only when hosted by FeedbackActivity, which is also the activity that the
			// success handler finishes.
			Map<String, String> map = new HashMap<String, String>();
			map.put("message", feedbackContent);
			String requestStr = RequestBuilder.buildUrl(activity,
					"add_feedback", map);
			FeedbackTask task = new FeedbackTask();
			task.execute(new String[]{requestStr});
		}
	}
	
	/**
	 * 邀请分享界面逻辑,在界面线程上分享传入的内容
	 */
	@JavascriptInterface
	public void invite(String inviteCode) {
		// Bridge calls arrive off the UI thread, so the share is posted to it through
		// InviteRunnable, which then calls showMessage.
		Runnable doInvite = new InviteRunnable(this, inviteCode);
		activity.runOnUiThread(doInvite);
	}
	
	/**
	 * 分享
	 * 
	 * @param shareText 分享的内容
	 */
	final void showMessage(String shareText) {
		// Called by InviteRunnable on the UI thread; MessageUtil.show does the sharing with the
		// host activity.
		MessageUtil.show(activity, shareText);
	}
}
