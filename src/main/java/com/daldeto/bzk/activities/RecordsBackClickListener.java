/*
 * Handles the records screen's back button. It steps back through the web view's history first,
 * and once none is left it opens the navigation screen and finishes this one.
 */
package com.daldeto.bzk.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.daldeto.resources.R;

class RecordsBackClickListener implements OnClickListener {
    final RecordsActivity activity;

    RecordsBackClickListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                // The navigation screen is started before this activity finishes, so it takes this
                // screen's place.
                Intent intent = new Intent();
                intent.setClass(activity, NavigationActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
