/*
 * Robolectric tests of the lock screen flow: a screen-off broadcast makes the running service
 * start the lock activity, which shows a clock, a date and a background picture, then reacts to a
 * horizontal slide. The helpers fake input and read results from shadows. screenOff sends the
 * broadcast and returns whatever activity it started. slide feeds a down, move and up touch to the
 * slider. pictureId reads which drawable the background bitmap came from. Switches in AccountStore
 * are changed between steps to show how each one alters the outcome.
 */
package com.daldeto.bzk.activities;

import static com.daldeto.bzk.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.PasswordEncoder;
import com.daldeto.bzk.service.LockScreenService;
import com.daldeto.bzk.ui.SlideLayout;
import com.daldeto.resources.R;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** The lock screen: the service that shows it, the clock, the picture and the slider. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private static Application app() {
        return (Application) context();
    }

    /**
     * Idling the main looper lets the receiver handle the broadcast before the started-activity
     * queue is read. The result is null when nothing was started, and each call consumes the
     * intent it returns.
     */
    private static Intent screenOff() {
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Slides the slider by the given offset with touch events. */
    static void slide(LockScreenActivity activity, float offset) {
        SlideLayout slider = (SlideLayout) activity.findViewById(R.id.slidelayout);
        // Touches start at the slider's horizontal middle, so the sign of the offset alone sets
        // the direction. With 200 the touch ends at middle + 200 and counts as a right slide, -200
        // counts as a left one, and 40 is too short to act.
        float start = slider.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, start + offset, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, start + offset, 10, 0));
        // Idling runs the work the release posts, such as finishing the screen or springing the
        // slider back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pictureId(LockScreenActivity activity) {
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.rootLayout).getBackground();
        // The shadow bitmap remembers the resource it was decoded from, so the id can be compared
        // with drawable constants.
        return shadowOf(background.getBitmap()).getCreatedFromResId();
    }

    @Test
    public void screenOffShowsTheLockScreenOnlyWhileTheSwitchIsOnAndTheServiceRuns() {
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        Intent shown = screenOff();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        // The activity is started from a non-activity context, which Android only allows with a
        // new task.
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AccountStore.setLockScreenState(context(), 0);
        assertNull(screenOff());
        // The switch is turned back on before the service is destroyed, so the second null comes
        // only from the stopped service.
        AccountStore.setLockScreenState(context(), 1);
        service.destroy();
        assertNull(screenOff());
    }

    @Test
    public void lockScreenShowsClockDateAndTheNextPictureWhenBackgroundAdsAreOn() throws InterruptedException {
        // Threads alive before setup are recorded, so the clock thread can be picked out as new
        // and by its class name.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity first = controller.get();
        Thread clock = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !running.contains(t) && t.getClass().getName().endsWith("LockScreenActivity$ClockThread"))
                .findFirst().get();
        assertTrue(((TextView) first.findViewById(R.id.date_tv)).getText().toString().contains("星期"));
        // The clock is written from its own thread, so the test polls until the text reads as
        // hours, minutes and seconds.
        TestSupport.waitUntil(() -> first.timeView.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        int picture = pictureId(first);
        int next = pictureId(Robolectric.setupActivity(LockScreenActivity.class));
        // Each new screen moves to the next picture id and wraps after the fifth. If the first
        // screen shows image 3, the second must show image 4; after image 5 comes image 1.
        assertTrue(next == picture + 1 || (picture == R.drawable.lock_screen_img_5 && next == R.drawable.lock_screen_img_1));

        AccountStore.setLockScreenBackgroundState(context(), 0);
        // With background pictures off, every screen shows the first image. It is checked twice to
        // show the rotation has stopped.
        assertEquals(R.drawable.lock_screen_img_1, pictureId(Robolectric.setupActivity(LockScreenActivity.class)));
        assertEquals(R.drawable.lock_screen_img_1, pictureId(Robolectric.setupActivity(LockScreenActivity.class)));

        // The clock's thread ends with its screen.
        controller.destroy();
        // The join waits at most two seconds, so a thread that never ends fails the next assertion
        // instead of hanging the test.
        clock.join(2000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void slideRightUnlocksAndVibratesWhenThatSwitchIsOn() {
        LockScreenActivity activity = Robolectric.setupActivity(LockScreenActivity.class);
        slide(activity, 200);
        assertTrue(activity.isFinishing());
        // A 200 px right slide finishes the screen, asks for a 200 ms vibration and starts no
        // other activity.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AccountStore.setUnlockVibrationState(context(), 0);
        LockScreenActivity quiet = Robolectric.setupActivity(LockScreenActivity.class);
        // The vibrator shadow keeps its last duration across activities, so it is reset to make
        // the 0 below come from the quiet slide alone.
        ShadowVibrator.reset();
        slide(quiet, 200);
        assertTrue(quiet.isFinishing());
        assertEquals(0, shadowOf((Vibrator) quiet.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void shortSlideSpringsBackAndBackIsSwallowed() {
        LockScreenActivity activity = Robolectric.setupActivity(LockScreenActivity.class);
        // Two short slides in opposite directions must each spring back, leaving no translation at
        // the end.
        slide(activity, 40);
        slide(activity, -40);
        assertEquals(0f, activity.findViewById(R.id.slidelayout).getTranslationX(), 0f);
        // Returning true marks back as handled, and the screen stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void slideLeftOpensTheAdPageWhenSignedIn() {
        TestSupport.signIn("pw");
        LockScreenActivity activity = Robolectric.setupActivity(LockScreenActivity.class);
        slide(activity, -200);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.daldeto.bzk.ComeFromScreenActivity", next.getStringExtra("com.daldeto.bzk.ComeFrom"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideLeftSignedOutAsksForLoginThenOpensTheAdPage() {
        String phone = TestSupport.newPhone();
        // The account exists only on the server and the app is signed out, so a left slide first
        // leads to login.
        TestSupport.server().registerUser(phone, PasswordEncoder.encode("pw"));
        LockScreenActivity activity = Robolectric.setupActivity(LockScreenActivity.class);
        slide(activity, -200);
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login activity is built from the intent the lock screen sent, so its extras decide
        // where it goes after success.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberET)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordET)).setText("pw");
        login.findViewById(R.id.loginBtn).performClick();
        final String success = login.getString(R.string.login_success);
        // Login finishes in the background and reports success by toast, so the test waits for
        // that text before reading the next started activity.
        TestSupport.waitUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCallStopsTheServiceAndHangingUpStartsIt() {
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // The receiver reads the call state from the telephony shadow when the phone-state
        // broadcast arrives: ringing stops the lock service and idle starts it again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        context().sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        context().sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
