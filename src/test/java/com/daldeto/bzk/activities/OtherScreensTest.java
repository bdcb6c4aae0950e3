/*
 * Robolectric tests for the secondary screens, most of which are a web page plus the JavaScript
 * bridge it calls. The static helpers are shared: bridge takes the object a page reaches as
 * "Android", expectToast waits for a toast shown from a background task, and nextStarted pops the
 * next activity a screen launched. Tests drive each bridge method with bad and good input. They
 * then check toasts, the fake server's state, the URLs loaded and which screen opens or closes.
 */
package com.daldeto.bzk.activities;

import static com.daldeto.bzk.RecordingWebView.loadedUrls;
import static com.daldeto.bzk.TestSupport.context;
import static com.daldeto.bzk.TestSupport.server;
import static com.daldeto.bzk.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.jsbridge.PasswordEncoder;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.daldeto.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Cash-out, feedback, records, invite, games, offer walls, help and page statistics. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    static WebAppInterface bridge(WebView webView) {
        return (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    static void expectToast(Activity activity, int stringId) {
        final String text = activity.getString(stringId);
        // This waits rather than reading once, because server replies reach the UI later.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so a second call sees the next launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens cash-out once its page has loaded the balance. */
    private static RechargeActivity openCashOut() {
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        // The balance is fetched once the page finishes loading, and the 5000 fen on the server
        // arrives as show(50.0) in yuan.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "file:///android_asset/bzk/pay.html");
        waitUntil(() -> loadedUrls(activity.webView).contains("javascript:show(50.0)"));
        return activity;
    }

    @Test
    public void cashOutChecksTheFormAndReachesTheServer() {
        String phone = TestSupport.signIn("pw");
        server().credit(phone, 5000);
        RechargeActivity activity = openCashOut();
        WebAppInterface bridge = bridge(activity.webView);

        // An empty account is reported by payment method: the mobile-bill method asks for a phone
        // number, while the other method asks for an account.
        bridge.recharge("", 10, "mobilebill");
        assertEquals(activity.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
        bridge.recharge("", 10, "alipay");
        assertEquals(activity.getString(R.string.input_account), ShadowToast.getTextOfLatestToast());
        // An amount of 0 means none was picked, and 100 yuan is above the 50.0 balance, so both
        // are refused with toasts.
        bridge.recharge(phone, 0, "mobilebill");
        assertEquals(activity.getString(R.string.select_cash_sum), ShadowToast.getTextOfLatestToast());
        bridge.recharge(phone, 100, "mobilebill");
        assertEquals(activity.getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast());

        bridge.recharge(phone, 20, "mobilebill");
        expectToast(activity, R.string.recharge_success);
        // Cashing out 20 yuan leaves 5000 - 2000 = 3000 fen, and the web view is reloaded once to
        // show the new balance.
        assertEquals(3000, server().balanceFen(phone));
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void cashOutRefusedByTheServerToastsInsufficientBalance() {
        String phone = TestSupport.signIn("pw");
        server().credit(phone, 5000);
        RechargeActivity activity = openCashOut();
        WebAppInterface bridge = bridge(activity.webView);
        bridge.recharge(phone, 40, "alipay");
        expectToast(activity, R.string.recharge_success);

        ShadowToast.reset();
        // After the 40 yuan cash-out the server holds 1000 fen. It refuses 20 yuan, the app shows
        // the insufficient-balance toast, and the balance stays the same.
        bridge.recharge(phone, 20, "alipay");
        expectToast(activity, R.string.insufficient_balance);
        assertEquals(1000, server().balanceFen(phone));
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        String phone = TestSupport.signIn("pw");
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        assertEquals("file:///android_asset/bzk/i-tickling.html", loadedUrls(activity.webView).get(0));
        // An empty text is refused with a toast, and the screen stays open.
        bridge(activity.webView).feedback("");
        assertEquals(activity.getString(R.string.input_feedback_content), ShadowToast.getTextOfLatestToast());

        bridge(activity.webView).feedback("很好用");
        expectToast(activity, R.string.feedback_success);
        // The server records feedback as "phone: text".
        assertTrue(server().feedbacks().contains(phone + ": 很好用"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordsFromAPushMessageAsksForLoginFirstAndComesBack() {
        String phone = TestSupport.newPhone();
        server().registerUser(phone, PasswordEncoder.encode("pw"));
        Intent push = new Intent(context(), RecordsActivity.class)
                .putExtra("com.daldeto.bzk.ComeFrom", "com.daldeto.bzk.ComeFromUmengRechargeMessage");
        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class, push).setup().get();
        Intent toLogin = nextStarted(records);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(records.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberET)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordET)).setText("pw");
        login.findViewById(R.id.loginBtn).performClick();
        expectToast(login, R.string.login_success);
        // After login the app returns to the records screen the push asked for.
        assertEquals(RecordsActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        RecordsActivity again = Robolectric.buildActivity(RecordsActivity.class, push).setup().get();
        assertTrue(loadedUrls(again.webView).get(0).startsWith("https://cms.example/"));
        // Once signed in, the records page URL ends with the phone number.
        assertTrue(loadedUrls(again.webView).get(0).endsWith("PaymentDetails&key=YOUR_API_KEY&mobile=" + phone));
        again.findViewById(R.id.backButton).performClick();
        // Back from a push-opened records screen starts the main screen.
        assertEquals(NavigationActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void inviteSharesTheTextThroughTheShareSheet() {
        String phone = TestSupport.signIn("pw");
        InviteActivity activity = Robolectric.setupActivity(InviteActivity.class);
        assertTrue(loadedUrls(activity.webView).get(0).startsWith("https://cms.partner.example/"));
        assertTrue(loadedUrls(activity.webView).get(0).endsWith("mobile=" + phone));

        bridge(activity.webView).invite("邀请码 ABC123");
        // Idling runs the work the bridge posted to the main thread before the chooser is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose text is the invite text unchanged.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("邀请码 ABC123", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void gamesTabOpensAGameAndFailedPagesShowTheErrorPage() throws InterruptedException {
        TestSupport.signIn("pw");
        NavigationActivity navigation = Robolectric.setupActivity(NavigationActivity.class);
        WebView games = MainScreenTest.tabWebView(navigation, 1);
        shadowOf(games).getWebViewClient().onReceivedError(games, -2, "offline", "http://cms.example/baiz/game/index.php");
        // The failed load is replaced by the bundled error page.
        assertEquals("file:///android_asset/bzk/error.html", shadowOf(games).getLastLoadedUrl());
        Thread page = new Thread(() -> bridge(games).reload()); // the page calls the bridge off the UI thread
        page.start();
        page.join();
        // Until the main looper is idled the reload has only been posted, so the count stays 0,
        // then becomes 1.
        assertEquals(0, shadowOf(games).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(games).getReloadInvocations());

        // The page passes a game URL and title, and the intent built from them opens GameActivity
        // with that title and URL.
        bridge(games).initGameView("http://cms.example/baiz/game/1.html", "消消乐");
        Intent game = nextStarted(navigation);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        assertEquals("消消乐", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://cms.example/baiz/game/1.html", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offerWallsAndHelpShowTheirPages() {
        OfferwallListActivity walls = Robolectric.setupActivity(OfferwallListActivity.class);
        WebView list = (WebView) walls.findViewById(R.id.offerwallListWV);
        assertEquals("file:///android_asset/bzk/adwalls-sdk-5.html", shadowOf(list).getLastLoadedUrl());
        assertEquals("file:///android_asset/bzk/adwallsdesc.html",
                shadowOf((WebView) walls.findViewById(R.id.descWV)).getLastLoadedUrl());
        // Opening one wall must not stop the list screen from closing with its back button.
        bridge(list).showOfferwall("1");
        walls.findViewById(R.id.backButton).performClick();
        assertTrue(walls.isFinishing());

        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        assertEquals("file:///android_asset/bzk/help.html", shadowOf(help.webView).getLastLoadedUrl());
    }

    @Test
    public void backButtonsStepBackThroughThePageFirstThenClose() {
        // While its web view has history, each press of these screens' back button calls goBack
        // once. The screen closes only when no history is left.
        for (Class<? extends Activity> type : java.util.Arrays.asList(FeedbackActivity.class, InviteActivity.class,
                RechargeActivity.class, MyAccountActivity.class, HelpActivity.class)) {
            Activity activity = Robolectric.setupActivity(type);
            WebView webView = (WebView) activity.findViewById(R.id.webview);
            shadowOf(webView).setCanGoBack(true);
            activity.findViewById(R.id.backButton).performClick();
            assertEquals(type.getSimpleName(), 1, shadowOf(webView).getGoBackInvocations());
            assertTrue(type.getSimpleName(), !activity.isFinishing());
            shadowOf(webView).setCanGoBack(false);
            activity.findViewById(R.id.backButton).performClick();
            assertTrue(type.getSimpleName(), activity.isFinishing());
        }
        // These two screens have no web history step, so one press closes them.
        for (Class<? extends Activity> type : java.util.Arrays.asList(RegisterActivity.class, ResetPasswordActivity.class)) {
            Activity activity = Robolectric.setupActivity(type);
            activity.findViewById(R.id.backButton).performClick();
            assertTrue(type.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void screensReportTheirPageNamesToUmengAnalytics() throws Exception {
        TestSupport.signIn("pw");
        Robolectric.setupActivity(NavigationActivity.class);
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class).setup();
        // Pausing the help screen ends its page visit. Its page name then appears in the stored
        // "activities" entry, which is written later, so it is awaited.
        help.pause();
        waitUntil(() -> String.valueOf(context().getSharedPreferences("umeng_general_config", 0).getAll().get("activities"))
                .contains("Help Page"));
    }
}
