/*
 * Shows a portrait, title-less splash screen that checks the network, warns with a dialog when it
 * is down, and after a fixed delay hands off to the main or login screen. The lifecycle methods
 * share the handler, the runnable and the dialog: onCreate posts the runnable, and every exit path
 * dismisses the dialog.
 */
package com.daldeto.bzk.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.daldeto.resources.R;
import com.daldeto.bzk.network.NetworkMonitorImpl;
import com.daldeto.bzk.jsbridge.AppUtils;

public class WelcomeActivity extends BaseActivity {

    /**
     * Stays null unless the network was down at creation.
     */
    private Dialog dialog;

    /**
     * Created while the activity is constructed on the main thread, so the posted runnable runs on
     * the UI thread.
     */
    private Handler handler = new Handler();

    private Runnable nextScreen = new NextScreenRunnable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_welcome);

        boolean isAvailable = NetworkMonitorImpl.getInstance().isNetworkAvailable();
        // The delayed hand-off is still posted when the network is down, because the dialog only
        // informs the user.
        if (!isAvailable) {
            dialog = createNetworkDialog();
            dialog.show();
        }

        // After 2000 ms the next screen opens, unless this activity has been destroyed first.
        handler.postDelayed(nextScreen, 2000);
    }

    private Dialog createNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo).setTitle(R.string.info_tip);
        builder.setMessage(R.string.message_check_network);

        builder.setPositiveButton(R.string.ok, new WelcomeDialogClickListener(this));
        return builder.create();
    }

    @Override
    protected void onPause() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        handler.removeCallbacks(nextScreen);
        super.onDestroy();
    }

    // Opens the next screen when the network is available and always closes this one.
    private class NextScreenRunnable implements Runnable {
        @Override
        public void run() {
            // The network is checked again at run time, so a connection restored during the delay
            // still proceeds, while a network that is still down only closes the splash.
            boolean isAvailable = NetworkMonitorImpl.getInstance().isNetworkAvailable();
            if (isAvailable) {
                Application app = getApplication();
                if (AppUtils.isLoggedIn(app)) {
                    startActivity(new Intent(app, NavigationActivity.class));
                } else {
                    startActivity(new Intent(app, LoginActivity.class));
                }
            }
            finish();
        }
    }

	@Override
	public String getPageName() {
		return "Welcome Page";
	}

}
