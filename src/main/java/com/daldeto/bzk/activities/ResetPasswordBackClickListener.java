/*
 * Handles clicks for the password reset screen: only the view with the back button id reacts, and
 * it finishes the activity directly.
 */
package com.daldeto.bzk.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldeto.resources.R;

class ResetPasswordBackClickListener implements OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordBackClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            activity.finish();
        }
    }
}
