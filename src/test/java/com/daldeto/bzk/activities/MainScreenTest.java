/*
 * Robolectric tests of the signed-in main screen: a three-page ViewPager of web views for wallet,
 * games and settings, with tab icons and a sliding marker under them. Each test signs in, builds
 * the navigation activity and reaches into the pager's fragments or their JavaScript bridges,
 * driving the pages as their scripts would. Marker checks go through markerMargin, which lets
 * pending scrolls settle before reading the marker's left margin.
 */
package com.daldeto.bzk.activities;

import static com.daldeto.bzk.RecordingWebView.loadedUrls;
import static com.daldeto.bzk.TestSupport.callsSystemExit;
import static com.daldeto.bzk.TestSupport.context;
import static com.daldeto.bzk.TestSupport.server;
import static com.daldeto.bzk.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.WebAppInterface;
import com.daldeto.resources.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs, back to exit, the wallet and the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * This is the phone number of the account signIn creates; the wallet and settings tests look
     * it up on the fake server.
     */
    private String phone;

    @Before
    public void setUp() {
        phone = TestSupport.signIn("pw");
    }

    static WebView tabWebView(NavigationActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds a page's fragment once the pager has created it.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return (WebView) fragment.getView().findViewById(R.id.webview);
    }

    static WebAppInterface settingsBridge(NavigationActivity activity) {
        // Clicking the settings icon brings up page 2, and idling lets its web view start loading
        // before the bridge is read.
        activity.findViewById(R.id.settingIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView settings = tabWebView(activity, 2);
        assertEquals("file:///android_asset/bzk/setting.html", loadedUrls(settings).get(0));
        // The bridge returned is the object the page reaches through the name "Android".
        return (WebAppInterface) shadowOf(settings).getJavascriptInterface("Android");
    }

    private static int markerMargin(NavigationActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // One second of idle time lets the pager's scroll animation run out. computeScroll then
        // applies the last scroll step, which is what moves the marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        return ((RelativeLayout.LayoutParams) activity.selectLayout.getLayoutParams()).leftMargin;
    }

    @Test
    public void tabIconsChangePageIconAndMarker() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // Page 0 puts the marker at leftMargin, page 1 one third of the screen further, and page 2
        // at screenWidth - leftMargin - iconWidth. With a 480 px screen, a 20 px margin and 60 px
        // icons, those are 20, 180 and 400.
        assertEquals(activity.leftMargin, markerMargin(activity));

        activity.findViewById(R.id.settingIV).performClick();
        assertEquals(activity.screenWidth - activity.leftMargin - activity.iconWidth, markerMargin(activity));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.setting_selected, activity.selectedIconRes);

        activity.findViewById(R.id.gameIV).performClick();
        assertEquals(activity.leftMargin + activity.screenWidth / 3, markerMargin(activity));
        assertEquals(R.drawable.game_selected, activity.selectedIconRes);
        // The games page loads its index page when it is first shown.
        assertEquals("https://cms.example/baiz/game/index.php", loadedUrls(tabWebView(activity, 1)).get(0));

        // The word over an icon takes no touches: a tap on the wallet's word reaches its icon.
        View walletIcon = activity.findViewById(R.id.accountIV);
        int[] at = new int[2];
        // The touch goes to the decor view at the icon's centre, so it passes through the whole
        // view tree as a real tap would, rather than clicking the icon directly.
        walletIcon.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + walletIcon.getWidth() / 2f, at[1] + walletIcon.getHeight() / 2f, 0));
        }
        assertEquals(activity.leftMargin, markerMargin(activity));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aSwipeChangesPageAndMovesTheMarkerWithTheFinger() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.beginFakeDrag();
        // A quarter-screen drag is a quarter of a page, and the marker moves a quarter of one tab
        // width, which is a third as far as the finger. On a 480 px screen that is 40 px; the 2 px
        // tolerance covers rounding.
        pager.fakeDragBy(-activity.screenWidth / 4f);
        int itemWidth = activity.screenWidth / 3;
        assertEquals(activity.leftMargin + itemWidth / 4,
                ((RelativeLayout.LayoutParams) activity.selectLayout.getLayoutParams()).leftMargin, 2);
        // The second drag brings the total to three quarters of a page, so on release the pager
        // settles on page 1.
        pager.fakeDragBy(-activity.screenWidth / 2f);
        pager.endFakeDrag();
        assertEquals(activity.leftMargin + itemWidth, markerMargin(activity));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.game_selected, activity.selectedIconRes);
    }

    @Test
    public void backOnceHintsAndTwiceWithinTwoSecondsQuits() {
        final NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.next_time_exit_app), ShadowToast.getTextOfLatestToast());
        // After 2.1 s the pending reset has run, and the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(activity.exitPressed);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press inside the window quits. callsSystemExit reports whether the call tried
        // to end the process, and the activity also starts the home screen.
        assertTrue(callsSystemExit(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void walletShowsTheMoneyFromIndexInYuan() {
        // The server keeps money in fen, so 1234 fen appears as 12.34 in each of the three money
        // fields, while show3 carries the phone number.
        server().credit(phone, 1234);
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        WebView wallet = tabWebView(activity, 0);
        // The page calls come from a background fetch, so show3 is awaited first and the money
        // calls are expected to be present by then.
        waitUntil(() -> loadedUrls(wallet).contains("javascript:show3(\"" + phone + "\")"));
        assertTrue(loadedUrls(wallet).contains("javascript:show(12.34)"));
        assertTrue(loadedUrls(wallet).contains("javascript:show1(12.34)"));
        assertTrue(loadedUrls(wallet).contains("javascript:show2(12.34)"));
        // Opening the main screen also starts the lock screen service.
        assertTrue(shadowOf(activity).getNextStartedService().getComponent().getClassName().endsWith("LockScreenService"));
    }

    @Test
    public void settingsSwitchesFlipAreKeptAndReachTheServer() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        WebAppInterface bridge = settingsBridge(activity);
        assertEquals(1, bridge.getIsOpenLockScreen());
        // Each setter stores the opposite of the value passed: 1 turns a switch off and 0 turns it
        // on. Passing the current lock screen value of 1 therefore switches it off, and the three
        // other 1s store 0.
        bridge.setIsOpenLockScreen(bridge.getIsOpenLockScreen());
        bridge.setIsOpenUnlockVibration(1);
        bridge.setIsOpenLockScreenBackground(1);
        bridge.setIsOpenSoundEffect(1);
        assertEquals(0, bridge.getIsOpenLockScreen());
        assertEquals(0, AccountStore.getUnlockVibrationState(context()));
        assertEquals(0, AccountStore.getLockScreenBackgroundState(context()));
        assertEquals(0, AccountStore.getSoundEffectState(context()));
        // The server gets the four switches as a comma list with 2 for off and 1 for on, sound
        // effect last. All off reads "2,2,2,2", and turning sound back on gives "2,2,2,1".
        waitUntil(() -> "2,2,2,2".equals(server().settings(phone)));

        bridge.setIsOpenSoundEffect(0);
        waitUntil(() -> "2,2,2,1".equals(server().settings(phone)));
        assertEquals("1.0", bridge.getAppVersion());
    }

    @Test
    public void logoutFromSettingsReturnsToLoginAndTheNextStartShowsLogin() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        settingsBridge(activity).logout();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login starts a cleared task, so back from it does not return to the signed-in screens.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each is set while ignoring any other flags on the
        // intent.
        assertEquals(clearTask, login.getFlags() & clearTask);
        assertTrue(activity.isFinishing());
        assertFalse(AppUtils.isLoggedIn(context()));

        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Two seconds covers the welcome screen's delay before it picks where to go; when signed
        // out, that is login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
