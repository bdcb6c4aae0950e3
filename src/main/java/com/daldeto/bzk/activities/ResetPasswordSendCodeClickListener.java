/*
 * Requests a password reset verification code by SMS. A phone number that passes the activity's
 * check is sent as a send_vercode_sms request with the reset_password operation on the activity's
 * SendCodeTask; otherwise a toast reports the number as invalid.
 */
package com.daldeto.bzk.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordSendCodeClickListener implements OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSendCodeClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString();
        if (ResetPasswordActivity.isValidPhone(phone)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            params.put("opera", "reset_password");
            String url = RequestBuilder.buildUrl(activity, "send_vercode_sms", params);
            activity.new SendCodeTask().execute(url);
            // The verify button becomes unclickable right after the task starts, so further taps
            // do not send another request.
            activity.verifyButton.setClickable(false);            
        } else {
            Toast.makeText(activity, activity.getString(R.string.inputed_phone_number_invalid), Toast.LENGTH_LONG).show();
        }
    }
}
