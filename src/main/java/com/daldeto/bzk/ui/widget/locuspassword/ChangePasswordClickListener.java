/*
 * Click handler on the pattern login screen that opens the pattern-setting screen, passing along
 * the login activity's come-from value.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import android.content.Intent;
import android.view.View;

import com.daldeto.resources.ComeFromKeys;

class ChangePasswordClickListener implements android.view.View.OnClickListener {
    final LocusPasswordLoginActivity activity;

    ChangePasswordClickListener(LocusPasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SetLocusPasswordActivity.class);
        intent.putExtra(ComeFromKeys.COME_FROM, activity.comeFrom);
        activity.startActivity(intent);
        // The login screen finishes right after starting the setting screen, so it is not left on
        // the back stack beneath it.
        activity.finish();
    }
}
