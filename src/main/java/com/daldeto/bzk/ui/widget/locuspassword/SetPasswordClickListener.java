/*
 * Handles the save and reset buttons of the pattern-setting screen. Save stores the pattern last
 * captured in the activity's inputPassword, clears the drawing and finishes. It also opens the
 * recharge screen unless the screen was reached from the login-password dialog.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.activities.RechargeActivity;

class SetPasswordClickListener implements View.OnClickListener {
    final SetLocusPasswordActivity activity;

    SetPasswordClickListener(SetLocusPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveButton:
                // inputPassword is emptied once the old pattern has been verified. Pressing save
                // right after verification therefore lands here and shows a toast instead of
                // storing an empty pattern.
                if (TextUtils.isEmpty(activity.inputPassword)) {
                    activity.locusView.clearPassword();
                    activity.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u5bc6\u7801.");
                } else {
                    activity.locusView.savePassword(activity.inputPassword);
                    activity.locusView.clearPassword();
                    
                    if (activity.comeFrom.equals(ComeFromKeys.COME_FROM_LOGIN_PASSWORD_VERIFY_DIALOG)) {
                    	activity.showToast("\u5bc6\u7801\u4fee\u6539\u6210\u529f,\u8bf7\u8bb0\u4f4f\u5bc6\u7801.");
                    } else {
                    	activity.showToast("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f,\u8bf7\u8bb0\u4f4f\u5bc6\u7801.");
                        Intent intent = new Intent(activity, RechargeActivity.class);
                        activity.startActivity(intent);
                    }
                    
                    activity.finish();
                }
                break;
            case R.id.resetButton:
                // Reset only clears the drawing and leaves inputPassword unchanged, so a save that
                // follows still stores the last captured pattern.
                activity.locusView.clearPassword();
                break;
        }
    }
}
