/*
 * Receives each completed pattern on the login screen and checks it against the saved pattern. On
 * a match it shows a toast and finishes the activity, first opening the recharge screen when the
 * activity was reached from the exchange fragment. On a mismatch it shows an error toast and
 * clears the drawing for another try.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import android.content.Intent;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.activities.RechargeActivity;

class LoginPasswordListener implements LocusPassWordView.OnCompleteListener {
    final LocusPasswordLoginActivity activity;

    LoginPasswordListener(LocusPasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordInput(String password) {
        if (activity.locusView.verifyPassword(password)) {
            if (activity.comeFrom.equals(ComeFromKeys.COME_FROM_EXCHANGE_FRAGMENT)) {
                activity.showToast(activity.getString(R.string.locus_password_verify_success));
                Intent intent = new Intent(activity, RechargeActivity.class);
                activity.startActivity(intent);
            } else {
                activity.showToast(activity.getString(R.string.locus_password_login_success));
            }
            activity.finish();
        } else {
            activity.showToast(activity.getString(R.string.locus_password_error));
            activity.locusView.clearPassword();
        }
    }
}
