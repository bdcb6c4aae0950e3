/*
 * Robolectric tests of the account screen, whose web page talks to the app through a JavaScript
 * bridge object. setUp signs in, builds the activity and takes the bridge. Each test calls bridge
 * methods as the page would, then checks toasts, the fake server's user fields and the javascript:
 * URLs the activity loads back into the page. Changes reach the server in the background, so
 * results are awaited with waitUntil instead of read at once.
 */
package com.daldeto.bzk.activities;

import static com.daldeto.bzk.RecordingWebView.loadedUrls;
import static com.daldeto.bzk.TestSupport.context;
import static com.daldeto.bzk.TestSupport.server;
import static com.daldeto.bzk.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.DatePicker;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.PasswordEncoder;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.daldeto.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My account: the user's info from index, changes of nickname, sex, address, birthday and password. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private String phone;
    /**
     * setUp rebuilds this for each test; the birthday test replaces it after signing in a second
     * account.
     */
    private MyAccountActivity activity;
    private WebAppInterface bridge;

    @Before
    public void setUp() {
        phone = TestSupport.signIn("pw");
        activity = Robolectric.setupActivity(MyAccountActivity.class);
        bridge = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    /** The page finished loading: the activity fetches index and fills the page in. */
    private void loadPage() {
        // Calling onPageFinished by hand triggers the fetch the activity does when its page is
        // ready. The show0 call with the phone number is awaited before the other calls are read.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "file:///android_asset/bzk/i.html");
        waitUntil(() -> loadedUrls(activity.webView).contains("javascript:show0(\"" + phone + "\")"));
    }

    private void expectToast(int stringId) {
        final String text = activity.getString(stringId);
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheUserAndChangesNicknameSexAndAddress() {
        // Each change is awaited, by toast or on the server, before the next one is sent.
        bridge.updateUserInfo("nickname", "小明");
        expectToast(R.string.change_success);
        bridge.updateUserInfo("sex", activity.getString(R.string.sex_female));
        waitUntil(() -> "女".equals(server().userField(phone, "sex")));
        bridge.updateUserInfo("address", "北京");
        waitUntil(() -> "北京".equals(server().userField(phone, "address")));
        assertEquals("小明", server().userField(phone, "nickname"));

        loadPage();
        // After the fetch the page gets each stored field through its own show function: nickname,
        // address and sex.
        assertTrue(loadedUrls(activity.webView).contains("javascript:show(\"小明\")"));
        assertTrue(loadedUrls(activity.webView).contains("javascript:show3(\"北京\")"));
        assertTrue(loadedUrls(activity.webView).contains("javascript:show1(\"女\")"));
        assertTrue(loadedUrls(activity.webView).contains("javascript:show5(1)"));
    }

    @Test
    public void unchangedOrEmptyValuesOnlyToast() {
        bridge.updateUserInfo("nickname", "阿强");
        expectToast(R.string.change_success);
        loadPage();
        // The request count taken after a real change lets the last assertion prove that none of
        // the rejected inputs below reached the server.
        int requests = server().requestCount("update_userinfo");

        bridge.updateUserInfo("nickname", "阿强");
        // Resending the stored nickname is caught with its own toast, as are an empty nickname, a
        // sex of "0" and an empty address.
        assertEquals(activity.getString(R.string.nickname_no_change), ShadowToast.getTextOfLatestToast());
        bridge.updateUserInfo("nickname", "");
        assertEquals(activity.getString(R.string.input_nickname), ShadowToast.getTextOfLatestToast());
        bridge.updateUserInfo("sex", "0");
        assertEquals(activity.getString(R.string.select_sex), ShadowToast.getTextOfLatestToast());
        bridge.updateUserInfo("address", "");
        assertEquals(activity.getString(R.string.add_shipping_address), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server().requestCount("update_userinfo"));
    }

    @Test
    public void birthdayPickedInTheDialogIsSentAsYearMonthDay() {
        loadPage();
        bridge.showDateDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1991, 2, 7);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> "1991-03-07".equals(server().userField(phone, "birthday")));
        // The page is finished loading again so the fetch runs with the new birthday and passes it
        // to show2.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "file:///android_asset/bzk/i.html");
        waitUntil(() -> loadedUrls(activity.webView).contains("javascript:show2(\"1991-03-07\")"));

        // The next account on the phone has no birthday: its page shows none.
        phone = TestSupport.signIn("pw");
        activity = Robolectric.setupActivity(MyAccountActivity.class);
        loadPage();
        // A new account gets no show2 call at all, not even an empty one.
        assertFalse(loadedUrls(activity.webView).stream().anyMatch(url -> url.startsWith("javascript:show2(")));
    }

    @Test
    public void passwordChangeChecksOldNewAndConfirm() {
        // The checks run in this order: wrong old password, empty new password, mismatched
        // confirmation, then a new password equal to the old one; each gives its own toast.
        bridge.resetPassword("bad", "n1", "n1");
        assertEquals(activity.getString(R.string.original_password_error), ShadowToast.getTextOfLatestToast());
        bridge.resetPassword("pw", "", "");
        assertEquals(activity.getString(R.string.new_password_empty), ShadowToast.getTextOfLatestToast());
        bridge.resetPassword("pw", "n1", "n2");
        assertEquals(activity.getString(R.string.new_password_different), ShadowToast.getTextOfLatestToast());
        bridge.resetPassword("pw", "pw", "pw");
        assertEquals(activity.getString(R.string.new_password_same_with_original), ShadowToast.getTextOfLatestToast());

        bridge.resetPassword("pw", "n1", "n1");
        expectToast(R.string.change_success);
        // On success the server holds the encoded new password, while AccountStore keeps it as
        // typed.
        assertEquals(PasswordEncoder.encode("n1"), server().userField(phone, "password"));
        assertEquals("n1", AccountStore.getPassword(context()));
    }
}
