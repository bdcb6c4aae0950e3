package com.daldeto.bzk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;

import com.daldeto.bzk.activities.LoginActivity;
import com.daldeto.bzk.activities.NavigationActivity;
import com.daldeto.bzk.activities.WelcomeActivity;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.resources.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherStartsWithItsResourcesAndOpensLoginWhenSignedOut() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals("锁屏赚钱", activity.getString(R.string.app_name));
        assertEquals(96, BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo).getWidth());
        assertEquals(2131034112, R.raw.gain_sound);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
