/*
 * Submits the password reset form. If the phone number is valid and the code and password are not
 * empty, it builds a reset_password request and runs it on the activity's ResetPasswordTask;
 * otherwise a toast asks the user to check the input.
 */
package com.daldeto.bzk.activities;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.PasswordEncoder;
import com.daldeto.bzk.jsbridge.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordSubmitClickListener implements OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSubmitClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString();
        // The code is trimmed before the empty check, so a code made only of spaces is rejected,
        // but the password is not trimmed.
        String code = activity.codeInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        if (ResetPasswordActivity.isValidPhone(phone) && (!TextUtils.isEmpty(code)) && (!TextUtils.isEmpty(password))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            params.put("vercode", code);
            // The new password is sent only in its PasswordEncoder form, under the newPassword
            // key.
            params.put("newPassword", PasswordEncoder.encode(password));
            String url = RequestBuilder.buildUrl(activity, "reset_password", params);
            activity.new ResetPasswordTask().execute(url);
        } else {
            Toast.makeText(activity, activity.getString(R.string.check_inputed_content), Toast.LENGTH_LONG).show();
        }
    }
}
