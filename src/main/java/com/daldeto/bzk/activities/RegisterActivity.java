/*
 * Runs the registration screen. The user first asks for an SMS check code, then submits the phone,
 * code, password and invitation fields. Each step runs in an AsyncTask that posts the URL given as
 * its first parameter through HttpServerAgent, finds the reply's nErrCode by substring search, and
 * shows a matching toast. A successful code request starts a 60-second CodeCountdownTimer that
 * keeps verifyButton unclickable and shows the seconds left. A successful registration closes the
 * screen and opens LoginActivity with the typed phone number. RegisterTask and the lifecycle
 * callbacks share loadingDialog.
 */
package com.daldeto.bzk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.network.HttpServerAgent;
import com.daldeto.bzk.ui.LoadingDialog;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面 
*/
public class RegisterActivity extends BaseActivity {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Drives the resend cooldown on verifyButton; onCreate creates one instance, and every
     * successful code request starts it.
     */
    private class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out the button shows the reverify text and accepts clicks again.
            verifyButton.setText(getString(R.string.reverify));
            verifyButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the button stays unclickable for the whole countdown even if
            // something enables it in between.
            verifyButton.setClickable(false);
            // Shows whole seconds, truncated: 42,700 ms remaining displays 42 followed by the
            // second string.
            verifyButton.setText("" + (millisUntilFinished / 1000) + getString(R.string.second));
        }
    }

    /**
     * 注册
     */
    class RegisterTask extends AsyncTask<String, String, String> {

        RegisterTask() {
            // Runs on the creating thread, so the task has to be built on the main thread; the new
            // dialog replaces whatever loadingDialog held.
            loadingDialog = new LoadingDialog(RegisterActivity.this, getString(R.string.registering));
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return requestRegister(params);
        }

        protected String requestRegister(String... params) {
            // params[0] has to be the complete request URL, since the task builds nothing itself;
            // executing it with no parameters throws ArrayIndexOutOfBoundsException in the
            // background.
            String url = params[0];// 获取请求参数, 取参数部分
            return HttpServerAgent.getInstance().postErrCodeJson(url);
        }

        @Override
        protected void onPostExecute(String result) {
            showRegisterResult(result);
        }

        @SuppressLint("ParserError")
        protected void showRegisterResult(String result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // null stands for a failed request and gets the generic failure toast.
            if (result == null) {
                Toast.makeText(RegisterActivity.this, getString(R.string.register_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":0") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.register_success), Toast.LENGTH_LONG).show();
                // finish() only marks the activity to close, so phoneInput can still be read
                // below; LoginActivity receives the number under USER_PHONE_NUMBER.
                finish();
                Intent intent = new Intent();// 注册成功跳转登录
                intent.putExtra(ComeFromKeys.USER_PHONE_NUMBER, phoneInput.getText().toString());
                intent.setClass(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                AppUtils.enabled = false;
            } else if (result.indexOf("\"nErrCode\":-102") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.api_verify_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-1") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.param_error), Toast.LENGTH_LONG)
                        .show();
            } else if (result.indexOf("\"nErrCode\":-210") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.phone_format_error), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-205") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.phone_number_registered), Toast.LENGTH_LONG)
                        .show();
            } else if (result.indexOf("\"nErrCode\":-225") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.check_code_invalid), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-226") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.check_code_expire), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-9") >= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    class SendCodeTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestCode(params);
        }

        protected String requestCode(String... params) {
            String url = params[0];// 获取请求参数, 取参数部分
            return HttpServerAgent.getInstance().postErrCodeJson(url);
        }

        @Override
        protected void onPostExecute(String result) {
            showCodeResult(result);
        }

        @SuppressLint("ParserError")
        protected void showCodeResult(String result) {
            // Any outcome other than success makes the button clickable again; on success the
            // countdown takes over and keeps it unclickable until onFinish.
            if (null == result || result.indexOf("\"nErrCode\":0") < 0) {
                verifyButton.setClickable(true);
            }
            // Logs the raw reply, including null, before it is matched.
            Logger.debug(TAG, "result = " + result);
            if (null == result) {
                Toast.makeText(RegisterActivity.this, getString(R.string.acquire_check_code_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":0") >= 0) {// 操作成功
                // Starts the 60-second cooldown, and onTick changes the button text every second.
                countdownTimer.start();
                Toast.makeText(RegisterActivity.this, getString(R.string.acquire_check_code_success), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-102") >= 0) {// API验证错误
                Toast.makeText(RegisterActivity.this, getString(R.string.api_verify_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-1") >= 0) {// 参数错误
                Toast.makeText(RegisterActivity.this, getString(R.string.param_error), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-210") >= 0) {// 手机号码错误
                Toast.makeText(RegisterActivity.this, getString(R.string.phone_format_error), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-205") >= 0) {// 手机号码已注册
                Toast.makeText(RegisterActivity.this, getString(R.string.phone_number_registered), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-208") >= 0) {// 发送验证码条数限制
                Toast.makeText(RegisterActivity.this, getString(R.string.user_send_sms_encough), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-209") >= 0) {// 发送验证码条数限制
                Toast.makeText(RegisterActivity.this, getString(R.string.send_sms_encough), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-224") >= 0) {// 发送验证码条数间隔太短
                Toast.makeText(RegisterActivity.this, getString(R.string.user_send_sms_interval_short), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);

        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(getString(R.string.register));

        // 60,000 ms in total with a tick every 1,000 ms, so the label counts down through about
        // sixty whole seconds before onFinish.
        countdownTimer = new CodeCountdownTimer(60000, 1000);
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new RegisterBackClickListener(this));
        phoneInput = (EditText) findViewById(R.id.phoneNumberET);
        codeInput = (EditText) findViewById(R.id.checkCodeET);
        passwordInput = (EditText) findViewById(R.id.passwordET);
        inviteInput = (EditText) findViewById(R.id.invitationET);
        verifyButton = (Button) findViewById(R.id.validateBtn);
        // Both button listeners receive this activity and reach its fields through it.
        verifyButton.setOnClickListener(new RegisterSendCodeClickListener(this));
        registerButton = (Button) findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
    }

    public static boolean isValidPhone(String strPhone) {
        // Matches exactly 11 characters: '1', then one character from the class [3,4,5,8], then
        // nine digits. For example, "13" followed by nine digits passes, while ten or twelve
        // characters fail.
        String PHONE_PATTERN = "^[1][3,4,5,8][0-9]{9}$";// 手机号码规则
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(PHONE_PATTERN);
        Matcher m = p.matcher(strPhone);
        return m.matches();
    }

    @Override
    protected void onPause() {
        // onPause, onStop and onDestroy all dismiss the dialog, so it is closed whichever of them
        // the activity reaches.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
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
        // Cancelling stops pending ticks that would otherwise update verifyButton after the
        // activity is gone.
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "Register Page";
    }

    private TextView titleView;
    private Button backButton;
    /**
     * These fields are package-private, so other classes in this package can read the typed values
     * and the button.
     */
    EditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    EditText inviteInput;
    Button verifyButton;
    private Button registerButton;

    private CodeCountdownTimer countdownTimer;
    private LoadingDialog loadingDialog;
    private boolean canSubmit = true;
}
