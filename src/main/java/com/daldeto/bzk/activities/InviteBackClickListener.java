/*
 * Handles the invite screen's back button by stepping back through its web view's history first,
 * finishing the activity only once the web view has no earlier page.
 */
package com.daldeto.bzk.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldeto.resources.R;

class InviteBackClickListener implements OnClickListener {
    final InviteActivity activity;

    InviteBackClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                activity.finish();
            }
        }
    }
}
