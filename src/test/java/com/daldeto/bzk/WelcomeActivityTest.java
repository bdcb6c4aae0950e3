/*
 * Robolectric tests for the welcome screen's three outcomes. When signed out it opens
 * LoginActivity, and when signed in it opens NavigationActivity. When offline it shows a network
 * prompt whose OK button opens system settings, then it finishes without a next screen. Each test
 * idles the main looper for 2000 ms before checking which activity was started next.
 */
package com.daldeto.bzk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;

import com.daldeto.bzk.activities.LoginActivity;
import com.daldeto.bzk.activities.NavigationActivity;
import com.daldeto.bzk.activities.WelcomeActivity;
import com.daldeto.bzk.network.NetworkMonitorImpl;
import com.daldeto.resources.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherStartsWithItsResourcesAndOpensLoginWhenSignedOut() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // These assertions also check that resources are packaged: the app name, a logo 96 pixels
        // wide, and a fixed generated id for the raw sound.
        assertEquals("锁屏赚钱", activity.getString(R.string.app_name));
        assertEquals(96, BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo).getWidth());
        assertEquals(2131034112, R.raw.gain_sound);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInGoesStraightToNavigation() {
        // Registers a user and stores the phone and password in AccountStore before the activity
        // is created, so the welcome screen sees a signed-in account.
        TestSupport.signIn("pw");
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineWarnsOpensSettingsOnOkAndClosesWithoutNextScreen() {
        ConnectivityManager cm = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Installs a disconnected mobile network, then re-initializes the monitor so it picks up
        // the offline state before the activity starts.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        NetworkMonitorImpl.getInstance().init(TestSupport.context());
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.message_check_network), shadowOf(dialog).getMessage().toString());
        // Clicking OK should start the system settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // null means nothing was started after settings, so the screen did not go on to login or
        // navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
