/*
 * Submits the registration form. If the phone number is valid and the code and password are not
 * empty, it builds a user_register request and runs it on the activity's RegisterTask; otherwise a
 * toast asks the user to check the input.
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

class RegisterSubmitClickListener implements OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString();
        String code = activity.codeInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        // The code and password are not trimmed, so input made only of spaces passes these checks,
        // and the invite code is not checked at all.
        if (RegisterActivity.isValidPhone(phone) && (!TextUtils.isEmpty(code)) && (!TextUtils.isEmpty(password))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            // Only the PasswordEncoder form of the password goes into the request.
            params.put("password", PasswordEncoder.encode(password));
            params.put("vercode", code);
            // The invite code is trimmed and sent even when it is empty.
            params.put("invitecode", activity.inviteInput.getText().toString().trim());
            String url = RequestBuilder.buildUrl(activity, "user_register", params);
            activity.new RegisterTask().execute(url);
        } else {
            Toast.makeText(activity, activity.getString(R.string.check_inputed_content), Toast.LENGTH_LONG).show();
        }
    }
}
