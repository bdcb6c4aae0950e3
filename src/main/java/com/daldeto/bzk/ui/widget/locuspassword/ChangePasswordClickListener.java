package com.daldeto.bzk.ui.widget.locuspassword;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener implements android.view.View.OnClickListener {
    final LocusPasswordLoginActivity activity;

    ChangePasswordClickListener(LocusPasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SetLocusPasswordActivity.class);
        intent.putExtra("com.daldeto.bzk.ComeFrom", activity.comeFrom);
        activity.startActivity(intent);
        activity.finish();
    }
}
