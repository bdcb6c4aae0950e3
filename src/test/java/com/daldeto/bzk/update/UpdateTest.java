/*
 * Drives the update flow of NavigationActivity under Robolectric against the server's update
 * endpoint. placeVersion announces a version with its file, setUpdateDelay slows the transfer so
 * dialogs and threads can be observed, and setForce sets the force flag. The LifecycleHelper held
 * by the activity is read by reflection to reach its progress dialog, its check and download
 * threads, and its pending state. Its static apkFile carries over between tests, so setUp deletes
 * it and the After method puts version 1 back. Dialogs are found by title or message among the
 * shown AlertDialogs, and button clicks idle the main looper so posted work runs.
 */
package com.daldeto.bzk.update;

import static com.daldeto.bzk.TestSupport.callsSystemExit;
import static com.daldeto.bzk.TestSupport.context;
import static com.daldeto.bzk.TestSupport.server;
import static com.daldeto.bzk.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.daldeto.bzk.RecordingWebView;
import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.activities.NavigationActivity;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.PasswordEncoder;
import com.daldeto.bzk.network.NetworkMonitorImpl;
import com.daldeto.resources.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The update: automatic and manual check against the stand-in update server, download, MD5, install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The signed-in phone, needed to recognise when the wallet has read index.
     */
    private String phone;

    @Before
    public void setUp() {
        phone = TestSupport.signIn("pw");
        // apkFile is static and outlives each activity, so a file left by an earlier test is
        // deleted; otherwise the flow finds it already downloaded and skips the download.
        if (LifecycleHelper.apkFile != null) {
            LifecycleHelper.apkFile.delete();
        }
    }

    /**
     * Puts back version 1 with no delay and no force, so later tests see no newer version unless
     * they place one.
     */
    @After
    public void noNewerVersionForTheOtherTests() throws Exception {
        server().setUpdateDelay(0);
        server().setForce(false);
        server().placeVersion(1, "1.0", "", apk());
    }

    /** The build's own resources apk: a package named com.daldeto.bzk, like a newer build of the app. */
    static byte[] apk() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root after the resources have been packaged.
        return Files.readAllBytes(Paths.get("target/resources.ap_"));
    }

    /**
     * lifecycleHelper is a private field of NavigationActivity, so it is read through reflection
     * with setAccessible.
     */
    static LifecycleHelper helper(NavigationActivity activity) throws Exception {
        Field field = NavigationActivity.class.getDeclaredField("lifecycleHelper");
        field.setAccessible(true);
        return (LifecycleHelper) field.get(activity);
    }

    /** The showing dialog with this title or message, or null. */
    static AlertDialog showing(String text) {
        // Only AlertDialogs still showing are matched. String.valueOf turns a missing title or
        // message into "null" rather than throwing, and the first match in shown order wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && (text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))
                    || text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static AlertDialog waitForDialog(final String text) {
        // Polls until a match shows, then looks it up once more to return it.
        waitUntil(() -> showing(text) != null);
        return showing(text);
    }

    static void click(AlertDialog dialog, int button) {
        // The click only posts some of its work, so the main looper is idled to run it before the
        // test goes on.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen and waits for its automatic check to offer the newer version. */
    static NavigationActivity offered() {
        // setupActivity brings the screen to the resumed state, and the automatic check then
        // offers the version as a dialog.
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        waitForDialog(activity.getString(R.string.update_dialog_title_found_new));
        return activity;
    }

    /** On wifi with the storage mounted, as the manual check asks. */
    static void onWifiWithStorage() {
        // Wifi is set both as the typed network and as the active one, and init rereads them so
        // the monitor sees wifi.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NetworkMonitorImpl.getInstance().init(context());
        // External storage is reported mounted, and StatFs stats are registered for the app's
        // storage path, so the storage checks pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(AppUtils.getExternalStoragePath(), 100000, 100000, 100000);
    }

    @Test
    public void newerVersionIsOfferedDownloadedVerifiedAndInstalled() throws Exception {
        // Version 2 carries release notes and the real apk bytes, so the download passes its MD5
        // check.
        server().placeVersion(2, "2.0", "修复问题", apk());
        NavigationActivity activity = offered();
        // The 300 ms delay keeps the progress dialog up long enough to be seen.
        server().setUpdateDelay(300);
        click(showing(activity.getString(R.string.update_dialog_title_found_new)), AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> helper(activity).progressDialog != null && helper(activity).progressDialog.isShowing());

        // When the install dialog comes, the progress dialog has closed and the saved file equals
        // the announced bytes.
        AlertDialog install = waitForDialog(activity.getString(R.string.update_confirm_install_title));
        assertFalse(helper(activity).progressDialog.isShowing());
        assertTrue(java.util.Arrays.equals(apk(), Files.readAllBytes(LifecycleHelper.apkFile.toPath())));
        click(install, AlertDialog.BUTTON_POSITIVE);
        // Installing starts ACTION_VIEW on the file's URI with the Android package archive MIME
        // type.
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(LifecycleHelper.apkFile), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // A second offer finds the matching file already saved and goes straight to the install
        // dialog, so no progress dialog is ever made.
        NavigationActivity again = offered();
        click(showing(again.getString(R.string.update_dialog_title_found_new)), AlertDialog.BUTTON_POSITIVE);
        waitForDialog(again.getString(R.string.update_confirm_install_title));
        assertNull("already downloaded: no second download", helper(again).progressDialog);
    }

    @Test
    public void whileTheScreenIsNotVisibleTheOfferIsANotificationThatBringsTheDialog() throws Exception {
        server().placeVersion(6, "6.0", "", apk());
        // create only, without start or resume, leaves the screen not visible, so the offer is
        // posted as a notification instead of a dialog.
        Robolectric.buildActivity(NavigationActivity.class).create();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).size() == 1);
        Notification offer = shadowOf(manager).getAllNotifications().get(0);
        // Tapping the notification opens NavigationActivity with showNewVersion set to true.
        Intent tap = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(NavigationActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("showNewVersion", false));

        // Opening from that intent shows the offer dialog and leaves no pending state behind.
        NavigationActivity shown = Robolectric.buildActivity(NavigationActivity.class, tap).setup().get();
        waitForDialog(shown.getString(R.string.update_dialog_title_found_new));
        assertFalse(helper(shown).hasPendingState());
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsRefusedAndDeleted() throws Exception {
        // The offer is made with the real apk announced. The server then swaps in other bytes
        // under the same version, so the downloaded file fails the check.
        server().placeVersion(3, "3.0", "", apk());
        NavigationActivity activity = offered();
        server().placeVersion(3, "3.0", "", "not the file that was announced".getBytes("UTF-8"));
        server().setUpdateDelay(300);
        click(showing(activity.getString(R.string.update_dialog_title_found_new)), AlertDialog.BUTTON_POSITIVE);
        // On the mismatch, the internal-error dialog shows and the downloaded file is deleted.
        waitForDialog(activity.getString(R.string.update_error_message_internal));
        assertFalse(LifecycleHelper.apkFile.exists());
    }

    @Test
    public void manualCheckWithNoNewerVersionSaysSo() throws Exception {
        // Only version 1 is placed, so the manual check finds nothing newer and says so.
        server().placeVersion(1, "1.0", "", apk());
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        onWifiWithStorage();
        helper(activity).checkForUpdate();
        waitForDialog(activity.getString(R.string.update_error_message_has_newest_version));
    }

    @Test
    public void cancellingTheCheckingDialogStopsTheCheck() throws Exception {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        onWifiWithStorage();
        // The 3000 ms delay keeps the check in flight while the checking dialog is cancelled.
        server().setUpdateDelay(3000);
        LifecycleHelper helper = helper(activity);
        helper.checkForUpdate();
        AlertDialog checking = waitForDialog(activity.getString(R.string.update_dialog_message_checking));
        // The thread is captured before cancelling, because the helper clears its field when the
        // check ends.
        waitUntil(() -> helper.checkThread != null);
        Thread check = helper.checkThread;
        checking.cancel();
        // Cancelling ends the thread and clears the field, and neither the network error nor the
        // newest-version dialog appears.
        waitUntil(() -> !check.isAlive() && helper.checkThread == null);
        assertNull(showing(activity.getString(R.string.update_error_message_network_check)));
        assertNull(showing(activity.getString(R.string.update_error_message_has_newest_version)));
    }

    @Test
    public void backOnTheDownloadingDialogStopsTheDownload() throws Exception {
        server().placeVersion(4, "4.0", "", apk());
        NavigationActivity activity = offered();
        server().setUpdateDelay(3000);
        click(showing(activity.getString(R.string.update_dialog_title_found_new)), AlertDialog.BUTTON_POSITIVE);
        LifecycleHelper helper = helper(activity);
        waitUntil(() -> helper.downloadThread != null && helper.progressDialog != null && helper.progressDialog.isShowing());
        Thread download = helper.downloadThread;
        // Back on the progress dialog stops the download thread. No download error and no install
        // dialog follow.
        helper.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> !download.isAlive() && helper.downloadThread == null);
        assertNull(showing(activity.getString(R.string.update_error_message_network_download)));
        assertNull(showing(activity.getString(R.string.update_confirm_install_title)));
    }

    /** Waits until the wallet has read index, which carries the server's force flag. */
    static void waitForIndex(NavigationActivity activity, String phone) {
        // The fragment is looked up by the ViewPager adapter's tag format "android:switcher:<pager
        // id>:<position>", with position 0 being the wallet.
        WebView wallet = (WebView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView().findViewById(R.id.webview);
        // The wallet has read index once its web view has loaded show3 with the phone; the force
        // flag arrives in that response.
        waitUntil(() -> RecordingWebView.loadedUrls(wallet).contains("javascript:show3(\"" + phone + "\")"));
    }

    @Test
    public void umengDialogLaterOrIgnoreQuitsOnlyWhenTheServerForcesTheUpdate() throws Exception {
        server().placeVersion(5, "5.0", "", apk());
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        waitForIndex(activity, phone);
        // Without force, the neutral button on the version dialog closes it without System.exit.
        AlertDialog later = waitForDialog("发现新版本 5.0");
        assertFalse(callsSystemExit(() -> click(later, AlertDialog.BUTTON_NEUTRAL)));

        // Once the server forces the update and the wallet has read index, AppUtils.forceUpdate is
        // true, and the negative button calls System.exit.
        server().setForce(true);
        NavigationActivity forced = Robolectric.setupActivity(NavigationActivity.class);
        waitForIndex(forced, phone);
        assertTrue(AppUtils.forceUpdate);
        AlertDialog ignore = waitForDialog("发现新版本 5.0");
        assertTrue(callsSystemExit(() -> click(ignore, AlertDialog.BUTTON_NEGATIVE)));
    }
}
