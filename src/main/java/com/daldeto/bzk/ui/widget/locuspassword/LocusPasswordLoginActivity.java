/*
 * Shows the gesture pad and records where the user came from. readComeFrom keeps the verify-dialog
 * origin and maps anything else, including a missing intent or extra, to the exchange fragment. If
 * no gesture has been saved yet, onCreate forwards to SetLocusPasswordActivity with the same
 * origin and finishes.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;

/**
 * 校验手势密码的界面：进入提现前，或修改手势密码前。还没有手势密码时转去设置。
 */
public class LocusPasswordLoginActivity extends Activity {

    LocusPassWordView locusView;
    String comeFrom = "";
    private Toast toast;

    void showToast(CharSequence text) {
        // One Toast is reused, so a quick run of messages replaces the text instead of queueing
        // toasts.
        if (null != toast) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_locus_password_login);
        readComeFrom(getIntent());
        locusView = (LocusPassWordView) findViewById(R.id.locusPassWordView);
        locusView.setOnCompleteListener(new LoginPasswordListener(this));
        findViewById(R.id.changePasswordBtn).setOnClickListener(new ChangePasswordClickListener(this));
        // This check runs after setContentView because it needs the inflated view. finish removes
        // this screen, so Back does not return to it.
        if (locusView.isPasswordEmpty()) {
            Intent intent = new Intent(this, SetLocusPasswordActivity.class);
            intent.putExtra(ComeFromKeys.COME_FROM, comeFrom);
            startActivity(intent);
            finish();
        }
    }

    private void readComeFrom(Intent intent) {
        if (intent != null && ComeFromKeys.COME_FROM_LOGIN_PASSWORD_VERIFY_DIALOG.equals(intent.getStringExtra(ComeFromKeys.COME_FROM))) {
            comeFrom = ComeFromKeys.COME_FROM_LOGIN_PASSWORD_VERIFY_DIALOG;
        } else {
            comeFrom = ComeFromKeys.COME_FROM_EXCHANGE_FRAGMENT;
        }
    }
}
