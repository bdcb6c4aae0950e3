/*
 * Runs the password-reset screen. The user requests an SMS check code for a phone number, then
 * submits the code with a new password. Each request runs in an AsyncTask that posts the URL given
 * as its first parameter through HttpServerAgent and turns the reply's nErrCode, found by
 * substring search, into a toast. A successful code request starts a 60-second CodeCountdownTimer
 * that keeps verifyButton unclickable. A successful reset stores the new password through
 * AccountStore, closes the screen and opens LoginActivity with the typed phone number.
 * ResetPasswordTask and the lifecycle callbacks share loadingDialog.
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
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重置密码界面 
*/
public class ResetPasswordActivity extends BaseActivity {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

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
            // When the countdown ends the button shows the reverify text and becomes clickable
            // again.
            verifyButton.setText(getString(R.string.reverify));
            verifyButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reasserted on every tick, so the button stays unclickable for as long as the
            // countdown runs.
            verifyButton.setClickable(false);
            // Whole seconds, truncated: 15,900 ms left shows 15 followed by the second string.
            verifyButton.setText("" + (millisUntilFinished / 1000) + getString(R.string.second));
        }
    }

    /**
     * 找回密码
     */
    class ResetPasswordTask extends AsyncTask<String, String, String> {

        ResetPasswordTask() {
            // Built on the creating thread, which has to be the main thread because it shows a
            // dialog; the previous loadingDialog reference is overwritten.
            loadingDialog = new LoadingDialog(ResetPasswordActivity.this, getString(R.string.reseting));
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return requestReset(params);
        }

        protected String requestReset(String... params) {
            // params[0] has to be the full request URL; with no parameters the background step
            // throws ArrayIndexOutOfBoundsException.
            String url = params[0];// 获取请求参数, 取参数部分
            return HttpServerAgent.getInstance().postErrCodeJson(url);
        }

        @Override
        protected void onPostExecute(String result) {
            showResetResult(result);
        }

        @SuppressLint("ParserError")
        protected void showResetResult(String result) {
            // Dismissed before the result is examined, so the dialog closes on every outcome.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A null reply means the request failed and gets the reset_failure toast.
            if (result == null) {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.reset_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":0") >= 0) {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.reset_password_success), Toast.LENGTH_LONG).show();
                // The new password is saved from the text field before the screen closes, while
                // the view can still be read.
                AccountStore.savePassword(ResetPasswordActivity.this, passwordInput.getText().toString());
                // finish() only marks the activity to close; the phone number is still read below
                // and passed to LoginActivity under USER_PHONE_NUMBER.
                finish();
                Intent intent = new Intent();// 重置成功跳转登录
                intent.putExtra(ComeFromKeys.USER_PHONE_NUMBER, phoneInput.getText().toString());
                intent.setClass(ResetPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                AppUtils.enabled = false;
            } else if (result.indexOf("\"nErrCode\":-102") >= 0) {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.api_verify_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-1") >= 0) {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.param_error), Toast.LENGTH_LONG)
                        .show();
            } else if (result.indexOf("\"nErrCode\":-225") >= 0) {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.check_code_invalid), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-226") >= 0) {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.check_code_expire), Toast.LENGTH_LONG).show();
            }
        }
    }

    class SendCodeTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestCode(params);
        }

        protected String requestCode(String... params) {
            // Expects the complete URL in params[0]; the task adds no parameters of its own.
            String url = params[0];// 获取请求参数, 取参数部分
            return HttpServerAgent.getInstance().postErrCodeJson(url);
        }

        @Override
        protected void onPostExecute(String result) {
            showCodeResult(result);
        }

        @SuppressLint("ParserError")
        protected void showCodeResult(String result) {
            // Any reply other than success re-enables the button; on success the countdown keeps
            // it unclickable until onFinish.
            if (null == result || result.indexOf("\"nErrCode\":0") < 0) {
                verifyButton.setClickable(true);
            }
            if (null == result) {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.acquire_check_code_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":0") >= 0) {// 操作成功
                // Starts the 60-second cooldown on the shared timer.
                countdownTimer.start();
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.acquire_check_code_success), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-102") >= 0) {// API验证错误
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.api_verify_failure), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-1") >= 0) {// 参数错误
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.param_error), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-201") >= 0) {// 用户不存在
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.phone_number_not_register), Toast.LENGTH_LONG)
                        .show();
            } else if (result.indexOf("\"nErrCode\":-205") >= 0) {// 手机号码已注册
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.phone_number_registered), Toast.LENGTH_LONG)
                        .show();
            } else if (result.indexOf("\"nErrCode\":-208") >= 0) {// 发送验证码条数限制
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.user_send_sms_encough), Toast.LENGTH_LONG)
                        .show();
            } else if (result.indexOf("\"nErrCode\":-209") >= 0) {// 发送验证码条数限制
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.send_sms_encough), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-210") >= 0) {// 手机号码错误
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.phone_format_error), Toast.LENGTH_LONG).show();
            } else if (result.indexOf("\"nErrCode\":-224") >= 0) {// 发送验证码条数间隔太短
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.user_send_sms_interval_short), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset_password);

        titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(getString(R.string.retrieve_password));

        // 60,000 ms in total, ticking every 1,000 ms, so the label counts down about sixty
        // seconds.
        countdownTimer = new CodeCountdownTimer(60000, 1000);
        backButton = (Button) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ResetPasswordBackClickListener(this));
        phoneInput = (EditText) findViewById(R.id.phoneNumberET);
        codeInput = (EditText) findViewById(R.id.checkCodeET);
        passwordInput = (EditText) findViewById(R.id.passwordET);
        verifyButton = (Button) findViewById(R.id.validateBtn);
        // The submit button is looked up by the id registerBtn in activity_reset_password.
        resetButton = (Button) findViewById(R.id.registerBtn);
        // Both listeners receive this activity and work through its package-private fields.
        verifyButton.setOnClickListener(new ResetPasswordSendCodeClickListener(this));
        resetButton.setOnClickListener(new ResetPasswordSubmitClickListener(this));
    }

    public static boolean isValidPhone(String strPhone) {
        // Accepts 11 characters: '1', one character from [3,4,5,8], then nine digits; "15"
        // followed by nine digits passes, while a ten-character string fails.
        String PHONE_PATTERN = "^[1][3,4,5,8][0-9]{9}$";// 手机号码规则
        // A new Pattern is compiled on each call.
        Pattern p = Pattern.compile(PHONE_PATTERN);
        Matcher m = p.matcher(strPhone);
        return m.matches();
    }

    @Override
    protected void onPause() {
        // onPause, onStop and onDestroy each dismiss the dialog, so it closes whichever of them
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
        // Cancelling stops queued ticks from updating verifyButton once the activity is destroyed.
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "Reset Password Page";
    }

    private TextView titleView;
    private Button backButton;
    /**
     * Package-private, so other classes in this package can read the typed phone, code and
     * password and the verify button.
     */
    EditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    Button verifyButton;
    private Button resetButton;

    private CodeCountdownTimer countdownTimer;
    private LoadingDialog loadingDialog;
}
