/*
 * Handles clicks for the game screen: only the view with the back button id reacts, and it
 * finishes the activity without any other step.
 */
package com.daldeto.bzk.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldeto.resources.R;

class GameBackClickListener implements OnClickListener {
    final GameActivity activity;

    GameBackClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            activity.finish();
        }
    }
}
