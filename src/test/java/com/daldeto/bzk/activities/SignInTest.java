/*
 * Drives the register, login and password-reset screens under Robolectric by typing into their
 * fields and clicking their buttons. Each test then checks the resulting toasts, the intents the
 * screens start, the user fields the server keeps, and the account store. Screens that answer from
 * a request are awaited with waitUntil on the latest toast, while checks made before any request
 * are asserted at once. requestCode links both sides: it clicks validate, waits for the success
 * toast, and only then reads the code the server recorded for that phone.
 */
package com.daldeto.bzk.activities;

import static com.daldeto.bzk.TestSupport.context;
import static com.daldeto.bzk.TestSupport.server;
import static com.daldeto.bzk.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.PasswordEncoder;
import com.daldeto.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, reset the password, log out: through the screens' own buttons, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * server() runs before every test, so it has been called before any activity is created; the
     * tests reach it later through the same accessor.
     */
    @Before
    public void setUp() {
        server();
    }

    /**
     * The found view is cast to EditText, so the id must name an EditText in the activity's
     * current layout, or the cast or the setText call throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The expected text is resolved once from the resource, and the wait ends only when the latest
     * toast equals it exactly, so a different toast shown later keeps the wait going.
     */
    static void waitForToast(Activity activity, int stringId) {
        final String text = activity.getString(stringId);
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for the SMS code on a register or reset screen and returns what the stand-in "sent". */
    static String requestCode(Activity activity, String phone) {
        type(activity, R.id.phoneNumberET, phone);
        activity.findViewById(R.id.validateBtn).performClick();
        waitForToast(activity, R.string.acquire_check_code_success);
        // The code is read only after the success toast, when the server has recorded it; it is
        // looked up by phone, and each test asks newPhone() for its own number.
        return server().lastSmsCode(phone);
    }

    @Test
    public void registerFillsThePhoneInOnLogin() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        String phone = TestSupport.newPhone();
        String code = requestCode(activity, phone);
        // After a code is requested, the verify button counts down with text ending in the
        // "second" string and stops being clickable, so a second request cannot be sent during the
        // countdown.
        waitUntil(() -> activity.verifyButton.getText().toString().endsWith(activity.getString(R.string.second)));
        assertFalse(activity.verifyButton.isClickable());

        type(activity, R.id.checkCodeET, code);
        type(activity, R.id.passwordET, "secret1");
        activity.findViewById(R.id.registerBtn).performClick();
        waitForToast(activity, R.string.register_success);
        // The server holds the password encoded, so the typed "secret1" is compared through
        // PasswordEncoder.encode rather than as plain text.
        assertEquals(PasswordEncoder.encode("secret1"), server().userField(phone, "password"));

        // Registration starts LoginActivity; delivering that same intent to an already set-up
        // login screen through newIntent checks that the phone is filled in from a later intent,
        // not only at creation.
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.newIntent(toLogin);
        assertEquals(phone, ((EditText) login.get().findViewById(R.id.phoneNumberET)).getText().toString());
    }

    @Test
    public void registerRefusesARegisteredPhoneABadPhoneAndEmptyFields() {
        String phone = TestSupport.newPhone();
        // Registering the phone directly on the server makes validate answer with
        // phone_number_registered, and the button stays clickable because no countdown starts.
        server().registerUser(phone, PasswordEncoder.encode("x"));
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.phoneNumberET, phone);
        activity.findViewById(R.id.validateBtn).performClick();
        waitForToast(activity, R.string.phone_number_registered);
        assertTrue(activity.verifyButton.isClickable());

        // A five-digit number is refused before any request: the toast is asserted right after the
        // click with no wait.
        type(activity, R.id.phoneNumberET, "12345");
        activity.findViewById(R.id.validateBtn).performClick();
        assertEquals(activity.getString(R.string.inputed_phone_number_invalid), ShadowToast.getTextOfLatestToast());

        // A valid, unused phone with empty code and password fields is refused by register at once
        // with check_inputed_content.
        type(activity, R.id.phoneNumberET, TestSupport.newPhone());
        activity.findViewById(R.id.registerBtn).performClick();
        assertEquals(activity.getString(R.string.check_inputed_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithRightAndWrongPassword() {
        String phone = TestSupport.newPhone();
        server().registerUser(phone, PasswordEncoder.encode("right"));
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.phoneNumberET, phone);
        type(activity, R.id.passwordET, "wrong");
        activity.findViewById(R.id.loginBtn).performClick();
        // A wrong password leaves the app logged out, and the same screen is reused for the second
        // attempt.
        waitForToast(activity, R.string.username_or_password_error);
        assertFalse(AppUtils.isLoggedIn(context()));

        type(activity, R.id.passwordET, "right");
        activity.findViewById(R.id.loginBtn).performClick();
        waitForToast(activity, R.string.login_success);
        // A successful login stores the mobile in the account store, marks the app logged in and
        // starts NavigationActivity.
        assertEquals(phone, AccountStore.getMobile(context()));
        assertTrue(AppUtils.isLoggedIn(context()));
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithEmptyFieldsOnlyToasts() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // With both fields empty, login only shows check_inputed_content; the register and
        // forgetPassword links then start their screens.
        activity.findViewById(R.id.loginBtn).performClick();
        assertEquals(activity.getString(R.string.check_inputed_content), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.forgetPassword).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        String phone = TestSupport.newPhone();
        server().registerUser(phone, PasswordEncoder.encode("old"));
        ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        String code = requestCode(reset, phone);
        // Types a code that cannot match: 111111 when the sent code is 000000, and 000000
        // otherwise, so the first reset always fails with check_code_invalid.
        type(reset, R.id.checkCodeET, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.passwordET, "new");
        reset.findViewById(R.id.registerBtn).performClick();
        waitForToast(reset, R.string.check_code_invalid);

        type(reset, R.id.checkCodeET, code);
        reset.findViewById(R.id.registerBtn).performClick();
        waitForToast(reset, R.string.reset_password_success);
        // After the reset, the account store holds the new password in plain form, unlike the
        // encoded copy the server keeps.
        assertEquals("new", AccountStore.getPassword(context()));

        // A fresh login screen proves the server accepts the new password for that phone.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.phoneNumberET, phone);
        type(login, R.id.passwordET, "new");
        login.findViewById(R.id.loginBtn).performClick();
        waitForToast(login, R.string.login_success);
    }

    @Test
    public void resetPasswordOfAnUnknownPhoneIsRefused() {
        ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        type(reset, R.id.phoneNumberET, TestSupport.newPhone());
        reset.findViewById(R.id.validateBtn).performClick();
        // Validate on a phone the server does not know toasts phone_number_not_register and starts
        // no countdown, so the button stays clickable.
        waitForToast(reset, R.string.phone_number_not_register);
        assertTrue(reset.verifyButton.isClickable());
    }
}
