/*
 * Drives the pattern lock in front of cash-out, and the pattern change from settings, under
 * Robolectric. Each screen is opened with an explicit ComeFrom extra, or from the intent the
 * previous screen started. Patterns are drawn by sending touch events to a LocusPassWordView at
 * the centres of its 3-by-3 grid. A pattern is stored as the digits of the points in drawing
 * order, and verifyPassword checks that text. Expected toasts are compared either to string
 * resources or to literal texts.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import static com.daldeto.bzk.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.activities.RechargeActivity;
import com.daldeto.bzk.activities.WelcomeActivity;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.daldeto.resources.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pattern password in front of cash-out, and changing it from settings. */
@RunWith(RobolectricTestRunner.class)
public class PatternPasswordTest {

    /**
     * ComeFrom value that marks the cash-out flow; with it, a verified pattern leads on to
     * RechargeActivity.
     */
    private static final String CASH_OUT = "com.daldeto.bzk.ComeFromExchangeFragment";

    /** Draws through the given grid points (0-8, row by row) with touch events on the view. */
    static void draw(LocusPassWordView view, int... indexes) {
        // The grid is square with sides a third of the shorter view side, centred in the view. For
        // a 300x400 view, cell is 100, left 0 and top 50, so point 5 (row 1, column 2) is touched
        // at x=250, y=200.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2;
        float top = (view.getHeight() - cell * 3) / 2;
        // All events share one down time. The first point is ACTION_DOWN, the rest are
        // ACTION_MOVE, and ACTION_UP lands on the last point; a single index gives DOWN then UP on
        // the same spot.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < indexes.length; i++) {
            float x = left + cell * (indexes[i] % 3) + cell / 2;
            float y = top + cell * (indexes[i] / 3) + cell / 2;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == indexes.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Builds the activity with the ComeFrom extra in its starting intent and runs it through the
     * full setup lifecycle.
     */
    static <T extends Activity> T open(Class<T> type, String comeFrom) {
        Intent intent = new Intent(context(), type).putExtra("com.daldeto.bzk.ComeFrom", comeFrom);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads and consumes the next started intent; it throws if the activity started nothing.
     */
    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Stores the pattern through a set screen's view, giving a later test a saved pattern without
     * drawing one.
     */
    static void savePattern(String pattern) {
        SetLocusPasswordActivity set = open(SetLocusPasswordActivity.class, CASH_OUT);
        set.locusView.savePassword(pattern);
    }

    @Test
    public void firstCashOutAsksForANewPatternThenOpensCashOut() {
        // With no pattern saved, the recharge page first starts the pattern login. That screen
        // finishes at once and starts SetLocusPasswordActivity instead.
        Activity anyScreen = Robolectric.setupActivity(WelcomeActivity.class);
        new WebAppInterface(anyScreen, null) { }.openRechargePage();
        Intent toPattern = shadowOf(anyScreen).getNextStartedActivity();
        LocusPasswordLoginActivity login = Robolectric.buildActivity(LocusPasswordLoginActivity.class, toPattern).setup().get();
        assertTrue(login.isFinishing());
        Intent toSet = shadowOf(login).getNextStartedActivity();
        assertEquals(SetLocusPasswordActivity.class.getName(), toSet.getComponent().getClassName());

        SetLocusPasswordActivity set = Robolectric.buildActivity(SetLocusPasswordActivity.class, toSet).setup().get();
        // Saving with nothing drawn is refused with the empty-password toast.
        set.findViewById(R.id.saveButton).performClick();
        assertEquals("密码不能为空,请输入密码.", ShadowToast.getTextOfLatestToast());
        // Draws the top row left to right, then the middle of the right column; this is stored as
        // "0125".
        draw(set.locusView, 0, 1, 2, 5);
        set.findViewById(R.id.saveButton).performClick();
        assertEquals("密码设置成功,请记住密码.", ShadowToast.getTextOfLatestToast());
        assertTrue(set.locusView.verifyPassword("0125"));
        // After the first pattern is saved, the flow goes on to recharge.
        assertEquals(RechargeActivity.class.getName(), startedClass(set));
    }

    @Test
    public void laterCashOutsRefuseAWrongPatternAndOpenCashOutWithTheRightOne() {
        savePattern("0125");
        LocusPasswordLoginActivity login = open(LocusPasswordLoginActivity.class, CASH_OUT);
        // A saved pattern keeps the login screen open. A wrong drawing toasts locus_password_error
        // and the screen stays open.
        assertFalse(login.isFinishing());
        draw(login.locusView, 0, 3, 6);
        assertEquals(login.getString(R.string.locus_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Advances the main looper one second so work posted after the wrong drawing runs before
        // the next attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        draw(login.locusView, 0, 1, 2, 5);
        assertEquals(login.getString(R.string.locus_password_verify_success), ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeActivity.class.getName(), startedClass(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void settingsChangeThePatternAfterTheLoginPassword() {
        TestSupport.signIn("pw");
        savePattern("0125");
        Activity settings = Robolectric.setupActivity(WelcomeActivity.class);
        // The settings dialog asks for the login password. A wrong one toasts
        // inputed_login_password_failure and clears the field for the next try.
        new WebAppInterface(settings, null) { }.showPasswordDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.passwordET);
        password.setText("wrong");
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertEquals(settings.getString(R.string.inputed_login_password_failure), ShadowToast.getTextOfLatestToast());
        assertEquals("", password.getText().toString());
        password.setText("pw");
        dialog.findViewById(R.id.confirmBtn).performClick();
        // Only the right login password starts the pattern login screen.
        Intent toPattern = shadowOf(settings).getNextStartedActivity();

        LocusPasswordLoginActivity login = Robolectric.buildActivity(LocusPasswordLoginActivity.class, toPattern).setup().get();
        login.findViewById(R.id.changePasswordBtn).performClick();
        Intent toChange = shadowOf(login).getNextStartedActivity();
        SetLocusPasswordActivity change = Robolectric.buildActivity(SetLocusPasswordActivity.class, toChange).setup().get();
        // Changing first asks for the old pattern: 8,7,6 is refused with the error toast, and
        // 0,1,2,5 is accepted with the prompt for a new pattern.
        draw(change.locusView, 8, 7, 6);
        assertEquals("错误的密码,请重新输入!", ShadowToast.getTextOfLatestToast());
        draw(change.locusView, 0, 1, 2, 5);
        assertEquals("密码输入正确,请输入新密码!", ShadowToast.getTextOfLatestToast());
        // The anti-diagonal 2,4,6 becomes the new pattern "246" once saved.
        draw(change.locusView, 2, 4, 6);
        change.findViewById(R.id.saveButton).performClick();
        assertEquals("密码修改成功,请记住密码.", ShadowToast.getTextOfLatestToast());
        assertTrue(change.locusView.verifyPassword("246"));
        // Unlike a first-time set, a change finishes without starting any screen.
        assertTrue(change.isFinishing());
        assertEquals(null, shadowOf(change).getNextStartedActivity());
    }
}
