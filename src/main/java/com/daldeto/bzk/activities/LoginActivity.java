package com.daldeto.bzk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.jsbridge.PasswordEncoder;
import com.daldeto.bzk.jsbridge.RequestBuilder;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/** 
 * @ClassName: LoginActivity 
 * @Description: User Login Screen
 * The class extends BaseActivity class, and implements View.OnClickListener
 * interface
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = LoginActivity.class.getSimpleName();
	
	private RelativeLayout loginFormLayout;
	
	private LoadingDialog progressDialog;
	
	private Button loginButton;
	private TextView registerView;
	
	private TextView forgetPasswordView;
	private EditText phoneNumberEdit, passwordEdit;
	private Animation translateAnim, rotateAnim;
		
	/**
	 * Set from the COME_FROM extra of the launching intent. After a successful login they choose
	 * the next screen: ad takes precedence over records, and NavigationActivity is used when
	 * neither is set.
	 */
	private boolean isTransferToAd = false;
	private boolean isTransferToRecords = false;

	/**
	 * onCreate life cycle callback method, called when the activity is being 
	 * created
	 * Calls initViews() method to initialize views of this activity, and 
	 * set animations for each view
	 * Calls handleIntent(Intent) method to handle the intent
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();
		
		handleIntent(getIntent());
		
		Logger.debug(TAG, "是否需要中转 isTransferToAd = " + isTransferToAd);
		Logger.debug(TAG, "是否需要中转 isTransferToRecords = " + isTransferToRecords);
	}
	
	
	/**
	 * Handles the intiated intent
	 * set values of isTransferToRecords and isTransferToAd based on intent
	 * comefrom param
	 * 
	 * @param intent
	 */
	private void handleIntent(Intent intent) {
		// Both flags are compared against the same extra, so at most one of them ends up true.
		// Without the extra both stay false.
		if(intent != null && intent.hasExtra(ComeFromKeys.COME_FROM)) {
			isTransferToAd = intent.getStringExtra(ComeFromKeys.COME_FROM).equals(ComeFromKeys.COME_FROM_LOGIN_ACTIVITY);
			isTransferToRecords = intent.getStringExtra(ComeFromKeys.COME_FROM).equals(ComeFromKeys.COME_FROM_UMENG_RECHARGE_MESSAGE);
		}
	}
	
	/**
	 * Called when the activity receives a new intent
	 * Get "USER_PHONE_NUMBER" value from intent, and set user phone number 
	 * to phoneNumberEdit
	 */
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the phone-number extra is read here. The come-from flags keep the values taken from
        // the intent that created the activity.
        String userName = intent.getStringExtra(ComeFromKeys.USER_PHONE_NUMBER);
        if(!(TextUtils.isEmpty (userName)) 
        		&& phoneNumberEdit != null){
        	phoneNumberEdit.setText(userName);
        	passwordEdit.requestFocus();
        }
    }
	
	
	/** 
	* @Description initialize views of login activity and set animations for them
	*/ 
	private void initViews () {
		loginFormLayout = (RelativeLayout) findViewById(R.id.loginFormLayout);
		
		loginButton = (Button)findViewById(R.id.loginBtn);
		loginButton.setOnClickListener(this);
		
		registerView = (TextView)findViewById(R.id.register);
		registerView.setOnClickListener(this);
		
		phoneNumberEdit = (EditText)findViewById(R.id.phoneNumberET);
		passwordEdit = (EditText)findViewById(R.id.passwordET);
		
		forgetPasswordView = (TextView)findViewById(R.id.forgetPassword);
		forgetPasswordView.setOnClickListener(this);
		
		translateAnim = AnimationUtils.loadAnimation(this, R.anim.my_translate);
		rotateAnim = AnimationUtils.loadAnimation(this, R.anim.my_rotate);
		
		loginFormLayout.startAnimation(translateAnim);
	}
	
	/**
	 * The click callback methond of button or textview
	 * starts the login task, or launches another activity
	 * If the phone_number or password is empty, a toast message is prompted
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn: {
			String phoneNumber = phoneNumberEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			if (!TextUtils.isEmpty(phoneNumber)
					&& !TextUtils.isEmpty(password)) {

				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", phoneNumber);
				params.put("password", PasswordEncoder.encode(password));

				// The password goes into the request only in encoded form. The URL is built here,
				// so the background thread only fetches it.
				String loginUrl = RequestBuilder.buildUrl(this, "check_login", params);

				// Every valid tap creates a new task, and with it a new loading dialog.
				new LoginTask().execute(loginUrl);
			} else {
				Toast.makeText(getBaseContext(),
						getString(R.string.check_inputed_content),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		case R.id.forgetPassword:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;

		default:
			break;
		}
	}

	
	/**
	 * The class extends AsyncTask<String, Void, String>, for asynchornous login
	 * task
	 * 
	 */
	private class LoginTask extends AsyncTask<String, Void, String> {
		/**
		 * Constructor 
		 * Initiallize progressDialog & set the canceledOnTouchOutside property
		 * to false. If the progressDialog is not showing, show it
		 * 
		 */
		private LoginTask() {
			// The constructor runs on the thread that creates the task, the UI thread in
			// onClick(), so the dialog is up before the request starts. Each task replaces
			// progressDialog, so the lifecycle callbacks dismiss only the latest one.
			progressDialog = new LoadingDialog(LoginActivity.this,
					getString(R.string.logining));
			progressDialog.setCanceledOnTouchOutside(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String loginUrl = params[0];
			String result = HttpServerAgent.getInstance().fetchText(loginUrl);
			return result;
		}

		@SuppressLint("ParserError")
		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// A null result shows a generic failure toast and leaves the screen open.
			if (result == null) {
				Toast.makeText(
						LoginActivity.this,
						getString(R.string.login_failure),
						Toast.LENGTH_LONG).show();
				return;
			}

			// Responses are matched as raw text, not parsed. A response matching none of the codes
			// below shows no message.
			if (result.indexOf("\"nErrCode\":0") >= 0) {
				Toast.makeText(
						LoginActivity.this,
						getString(R.string.login_success),
						Toast.LENGTH_LONG).show();

				AppUtils.enabled = false;
				// The stored values are read from the fields when the response arrives, not taken
				// from the request.
				AccountStore.savePhoneNumber(LoginActivity.this, phoneNumberEdit.getText()
						.toString());
				AccountStore.savePassword(LoginActivity.this, passwordEdit.getText()
						.toString());

				Intent intent = new Intent();
				if (isTransferToAd) {
					// Each flag is cleared as it is used, though finish() ends the activity right
					// after.
					isTransferToAd = false;
					intent.setClass(LoginActivity.this, AdActivity.class);
				} else if (isTransferToRecords) {
					isTransferToRecords = false;
					intent.setClass(LoginActivity.this, RecordsActivity.class);
				} else {
					intent.setClass(LoginActivity.this, NavigationActivity.class);
				}

				startActivity(intent);

				finish();
			} else if (result.indexOf("\"nErrCode\":-203") >= 0) {
				Toast.makeText(LoginActivity.this,
						getString(R.string.username_or_password_error),
						Toast.LENGTH_LONG).show();
			} else if (result.indexOf("\"nErrCode\":-102") >= 0) {
				Toast.makeText(LoginActivity.this,
						getString(R.string.api_verify_failure), Toast.LENGTH_LONG)
						.show();
			} else if (result.indexOf("\"nErrCode\":-1") >= 0) {
				Toast.makeText(LoginActivity.this,
						getString(R.string.param_error),
						Toast.LENGTH_LONG)
						.show();
			}

		}
	}
	
	
	/** 
	* @Title: getPageName 
	* @Description: overrided getPageName method 
	* @return 
	*/ 
	@Override
	public String getPageName () {
		return "Login Page";
	}
	
	
	/** 
	* @Description override onPause(), dismiss progressDialog
	*/ 
	@Override
	protected void onPause () {
		if(null != progressDialog) {
			progressDialog.dismiss();
		}
		super.onPause();
	}
	
	
	/**
	 * onStop() life cycle callback method, the progress dialog is dismissed
	 * when activity is stopped
	 */
	@Override
	protected void onStop() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		super.onStop();
	}
	
	/** 
	 * @Description override onDestroy(), dismiss progressDialog
	 */ 
	@Override
	protected void onDestroy() {
		if(null != progressDialog) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
