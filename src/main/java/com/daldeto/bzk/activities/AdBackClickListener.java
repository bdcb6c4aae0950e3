/*
 * Handles clicks for the ad screen: a click on the view whose id is the back button finishes that
 * activity, and clicks on any other view are ignored.
 */
package com.daldeto.bzk.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldeto.resources.R;

class AdBackClickListener implements OnClickListener {
    final AdActivity activity;

    AdBackClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            activity.finish();
        }
    }
}
