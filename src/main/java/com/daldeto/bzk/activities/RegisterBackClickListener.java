/*
 * Handles clicks for the registration screen: only the view with the back button id reacts, and it
 * finishes the activity directly.
 */
package com.daldeto.bzk.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldeto.resources.R;

class RegisterBackClickListener implements OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            activity.finish();
        }
    }
}
