/*
 * Drives the ad page under Robolectric with a signed-in account. openAdPage tells the server which
 * advert to serve first, opens AdActivity and waits for the banner's picture to load. Clicks are
 * touch events on the log web view. Their effects are read from the started intents, the toasts,
 * the server's balance for the phone, the posted notifications and the shadow DownloadManager. The
 * tests cover the back button's visibility by ComeFrom, the single earning per advert, the
 * notification sound or vibration, download adverts, and the banner timers stopping on pause.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import static com.daldeto.bzk.TestSupport.context;
import static com.daldeto.bzk.TestSupport.server;
import static com.daldeto.bzk.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.activities.AdActivity;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The ad page: the O2O banner from the ad network, clicks, earnings and downloads. */
@RunWith(RobolectricTestRunner.class)
public class AdPageTest {

    /**
     * The signed-in phone, used to read the balance the server credits for clicks.
     */
    private String phone;

    @Before
    public void setUp() {
        phone = TestSupport.signIn("pw");
    }

    /** Opens the ad page and waits until the banner shows the network's picture. */
    private static ActivityController<AdActivity> openAdPage(int firstAdvert, String comeFrom) {
        // Tells the server which advert to serve first: the tests use 2 for an in-app browser
        // advert and 4 for a download advert, as their assertions show.
        server().setFirstAdvert(firstAdvert);
        Intent intent = new Intent(context(), AdActivity.class);
        // A null comeFrom leaves the extra out, as when the page is opened without a known source.
        if (comeFrom != null) {
            intent.putExtra("com.daldeto.bzk.ComeFrom", comeFrom);
        }
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        final View image = controller.get().findViewById(R.id.bannerIV);
        // The wait ends once the banner image holds a BitmapDrawable, meaning the picture has been
        // fetched and set.
        waitUntil(() -> ((android.widget.ImageView) image).getDrawable() instanceof BitmapDrawable);
        return controller;
    }

    private static AdsO2OBanner banner(AdActivity activity) {
        // The banner is found as the parent of its image view, so this cast depends on that layout
        // nesting.
        return (AdsO2OBanner) activity.findViewById(R.id.bannerIV).getParent();
    }

    /**
     * A click is a DOWN and an UP at (5,5) on the log web view with the same time; taps on it
     * count as clicks on the advert.
     */
    private static void click(AdActivity activity) {
        View log = activity.findViewById(R.id.logWV);
        long now = SystemClock.uptimeMillis();
        log.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        log.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static Notification lastNotification(AdActivity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted; with none posted, get(0) throws.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void bannerShowsTheNetworksPictureAndTheBackButtonOnlyFromTheWallet() {
        AdActivity fromWallet = openAdPage(2, "com.daldeto.bzk.ComeFromExchangeFragment").get();
        BitmapDrawable picture = (BitmapDrawable) ((android.widget.ImageView) fromWallet.findViewById(R.id.bannerIV)).getDrawable();
        // The loaded picture is 320 pixels wide.
        assertEquals(320, picture.getBitmap().getWidth());
        AdsO2OData shown = banner(fromWallet).adverts.get(0);
        assertEquals(AdActionType.OPEN_BROWSER_IN_APP, shown.getClickAction());
        // Showing an advert loads its show URL into the log web view.
        assertTrue(shadowOf((android.webkit.WebView) fromWallet.findViewById(R.id.logWV)).getLastLoadedUrl()
                .startsWith("http://ad.o2omobi.com/api/show?"));
        // The ad request carries the device's ids, so it goes over TLS.
        assertTrue(new O2OBannerRequest(banner(fromWallet)).buildUrl(new AdEndpoint("ad.o2omobi.com", "/api/adverts", "salt"))
                .startsWith("https://ad.o2omobi.com/api/adverts?"));
        // parseAdverts maps the JSON "_id" field to getId.
        assertEquals("a1", AdsParser.parseAdverts("{\"adverts\":[{\"_id\":\"a1\",\"click_action\":2}]}").get(0).getId());
        // The back button shows only when the page comes from the wallet, and pressing it finishes
        // the page; from the lock screen the button is GONE.
        assertEquals(View.VISIBLE, fromWallet.findViewById(R.id.backButton).getVisibility());
        fromWallet.findViewById(R.id.backButton).performClick();
        assertTrue(fromWallet.isFinishing());

        AdActivity fromLockScreen = openAdPage(2, "com.daldeto.bzk.ComeFromScreenActivity").get();
        assertEquals(View.GONE, fromLockScreen.findViewById(R.id.backButton).getVisibility());
    }

    @Test
    public void clickOpensTheAdEarnsOnceAndNotifiesWithTheSound() {
        AdActivity activity = openAdPage(2, null).get();
        AdsO2OData advert = banner(activity).adverts.get(0);
        click(activity);
        // An in-app browser advert starts ACTION_VIEW on the advert's redirect URL.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(advert.getRedirectUrl()), browser.getData());
        // The earning toast carries the amount 10, and the server's balance for the phone becomes
        // 10 fen.
        final String gain = activity.getString(R.string.gain_gold_coin_success, 10);
        waitUntil(() -> gain.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server().balanceFen(phone));
        // With sound on, the notification plays the app's sound resource.
        assertEquals(Uri.parse("android.resource://com.daldeto.bzk/2131034112"), lastNotification(activity).sound);

        // A second click on the same advert toasts o2o_ad_repeat_click and leaves the balance at
        // 10, so each advert pays once.
        click(activity);
        final String repeat = activity.getString(R.string.o2o_ad_repeat_click);
        waitUntil(() -> repeat.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server().balanceFen(phone));
    }

    @Test
    public void withTheSoundOffTheNotificationVibrates() {
        // Sound effect state 0 turns the sound off; the notification then has no sound and
        // vibrates 100, 250, 100, 500 ms.
        AccountStore.setSoundEffectState(context(), 0);
        AdActivity activity = openAdPage(2, null).get();
        click(activity);
        final String gain = activity.getString(R.string.gain_gold_coin_success, 10);
        waitUntil(() -> gain.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastNotification(activity).sound);
        assertArrayEquals(new long[] {100, 250, 100, 500}, lastNotification(activity).vibrate);
    }

    @Test
    public void aDownloadAdIsDownloadedAndItsCompletionToasts() {
        AdActivity activity = openAdPage(4, null).get();
        AdsO2OData advert = banner(activity).adverts.get(0);
        assertEquals(AdActionType.DOWNLOAD, advert.getClickAction());
        click(activity);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // A download advert queues exactly one DownloadManager request, starts no activity and
        // still earns 10.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitUntil(() -> server().balanceFen(phone) == 10);

        // The request id is not returned to the test, so ids are scanned from 0 upward; this
        // relies on the count of 1 checked above.
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // The download fetches the advert's redirect URL.
        assertEquals(Uri.parse(advert.getRedirectUrl()), shadowOf(request).getUri());
        // Marks the download failed and broadcasts its completion; idling the main looper delivers
        // the broadcast, which toasts download_failure_message.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.download_failure_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingThePageStopsTheBannersTimers() {
        ActivityController<AdActivity> controller = openAdPage(2, null);
        AdsO2OBanner banner = banner(controller.get());
        // Pausing the page clears both the banner's timer and its adsTask, so no rotation or fetch
        // runs while the page is away.
        controller.pause();
        assertNull(banner.timer);
        assertNull(banner.adsTask);
    }
}
