/*
 * Coordinates the in-app update flow for one activity. It starts version checks and APK downloads
 * on FileDownloadThread instances, holds the shared intent where CheckResponseHandler leaves the
 * new-version details, and builds the update dialogs by id. Worker threads call postShowDialog or
 * postRemoveDialog, which queue tasks on the Handler created with this object. onStart and onStop
 * maintain started, which decides whether a found version appears as a dialog or as a
 * notification. stopTasks cancels both worker threads and waits for them.
 */
package com.daldeto.bzk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldeto.resources.R;
import com.daldeto.bzk.activities.NavigationActivity;
import com.daldeto.bzk.network.NetworkMonitorImpl;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.jsbridge.RequestBuilder;

import java.io.File;

import org.apache.http.client.ResponseHandler;

public class LifecycleHelper {
    /** Define no check flag, Integer */
    public static final int RESULT_NOT_STARTED = -1;
    /** Define cancel flag Integer */
    public static final int RESULT_CANCELLED = -2;
    /** Define error value Integer */
    public static final int RESULT_ERROR = -3;
    /** Define not update value Integer */
    public static final int RESULT_NO_UPDATE = -4;
    /** Define ok value Integer */
    public static final int RESULT_OK = 0;

    /**
     * Keys under which CheckResponseHandler stores the new version in intent;
     * showDownloadNotification copies them into the intent that reopens NavigationActivity.
     */
    static final String EXTRA_VERSION_CODE = "versionCode";
    static final String EXTRA_VERSION_NAME = "versionName";
    static final String EXTRA_MD5 = "md5";
    static final String EXTRA_URL = "url";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_SHOW_NEW_VERSION = "showNewVersion";

    /**
     * DIALOG_NEW_VERSION and NOTIFICATION_NEW_VERSION share a value; dialog ids and notification
     * ids are looked up separately, so they do not collide.
     */
    static final int DIALOG_NEW_VERSION = 428278806;
    private static final int NOTIFICATION_NEW_VERSION = 428278806;
    static final int DIALOG_NETWORK_ERROR = 428278807;
    static final int DIALOG_DOWNLOAD_ERROR = 428278808;
    static final int DIALOG_INTERNAL_ERROR = 428278809;
    static final int DIALOG_NO_NEWER_VERSION = 428278810;
    static final int DIALOG_CHECKING = 428278811;
    static final int DIALOG_DOWNLOADING = 428278812;
    static final int DIALOG_INSTALL_CONFIRM = 428278813;

    /**
     * Static, so the path set by the most recent constructor is seen alike by
     * CheckResponseHandler, InstallClickListener and installApk.
     */
    static File apkFile;
    static final String TAG = LifecycleHelper.class.getSimpleName();
    /**
     * MD5 of an APK found on storage during the check; InstallClickListener compares it with the
     * server md5 and clears it after one use.
     */
    static String downloadedMd5 = null;

    /**
     * Bound to the looper of the thread that builds this helper, so posted dialog tasks run there
     * rather than on the worker threads.
     */
    private Handler handler = new Handler();

    FileDownloadThread checkThread = null;
    FileDownloadThread downloadThread = null;

    ResponseHandler<Integer> checkResponseHandler = new CheckResponseHandler(this);
    ResponseHandler<Integer> downloadResponseHandler = new DownloadResponseHandler(this);
    FileDownloadThread.DownloadListener checkListener = new ManualCheckListener(this);
    FileDownloadThread.DownloadListener downloadListener = new DownloadEndListener(this);
    private FileDownloadThread.DownloadListener autoCheckListener = new AutoCheckListener(this);

    /** false while a check or download thread works, true once it has ended */
    private boolean idle;
    /** true between onStart and onStop, while the activity is visible */
    private boolean started;

    private boolean autoUpdateEnabled = true;
    // 更新Apk的对话框
    ProgressAlertDialog progressDialog = null;

    final Activity activity;
    Intent intent;

    public LifecycleHelper(Activity activity, Intent intent) {
        super();
        this.activity = activity;
        this.intent = intent;

        // The APK goes into a temp folder on external storage and is named after the package, as
        // <storage>/temp/<package name>.APK.
        apkFile = new File(AppUtils.getExternalStoragePath() + "/temp", activity.getPackageName()
                + ".APK");
    }

    void setAutoUpdateEnabled(boolean enabled) {
        autoUpdateEnabled = enabled;
    }

    public boolean isAutoUpdateEnabled() {
        return autoUpdateEnabled;
    }

    /**
     * 开启了自动更新时在后台检查新版本，结束时交给 AutoCheckListener
     */
    public void start() {
        // With auto update off, start does nothing and no background check runs.
        if (autoUpdateEnabled) {
            checkThread = new FileDownloadThread(activity, RequestBuilder.buildUrl(activity,
                    "version_upgrade", null), autoCheckListener, checkResponseHandler);
            checkThread.start();
        }
    }

    public void onStart() {
        started = true;
    }

    /** 启动界面的 Intent 要求显示新版本对话框（如点击了新版本通知） */
    public boolean hasPendingState() {
        return intent != null && intent.getBooleanExtra(EXTRA_SHOW_NEW_VERSION, false);
    }

    public void processPendingState() {
        showNewVersionIfNeeded();
        // Removing the flag after posting the dialog keeps a later call from showing it again; the
        // method expects a non-null intent, which hasPendingState checks.
        intent.removeExtra(EXTRA_SHOW_NEW_VERSION);
    }

    void setIdle(boolean idle) {
        this.idle = idle;
    }

    /** 自动检查发现新版本：界面可见时弹出对话框，否则发出通知 */
    void onAutoCheckSuccess() {
        // processPendingState reads the showNewVersion flag that CheckResponseHandler has just put
        // into intent.
        if (started) {
            processPendingState();
        } else {
            showDownloadNotification();
        }
    }

    public void checkForUpdate() {
        // The whole check runs only when NetworkMonitorImpl reports isNonWifiAvailable as false;
        // otherwise the call returns silently.
        if (!NetworkMonitorImpl.getInstance().isNonWifiAvailable()) {

            if (!AppUtils.isExternalStorageMounted()) {
                Toast.makeText(activity, R.string.update_no_sdcard, Toast.LENGTH_LONG).show();
                return;
            } else {
                StatFs statFs = new StatFs(AppUtils.getExternalStoragePath());
                long blockSize = statFs.getBlockSize();
                // getBlockSize is widened to long before the multiplication, so large volumes do
                // not overflow int. More than 3,145,728 bytes must be free: with 4096-byte blocks,
                // 700 free blocks give 2,867,200 bytes and the check is refused.
                if (blockSize * statFs.getAvailableBlocks() <= 3 * 1024 * 1024) {
                    Toast.makeText(activity, R.string.update_sdcard_no_space, Toast.LENGTH_LONG)
                            .show();
                    return;
                }
            }

            final ConnectivityManager connMgr = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();
            // Without an available active network, only a toast is shown and no thread starts.
            if (nwInfo != null && nwInfo.isAvailable()) {
                postShowDialog(DIALOG_CHECKING);
                new ManualCheckThread(this, "Manual Check update:start task thead").start();
            } else {
                Toast.makeText(activity, R.string.update_error_message_network_check,
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    public void showNewVersionIfNeeded() {
        // Posts the dialog rather than showing it, so it may be called from any thread; the dialog
        // appears on the handler's thread.
        if (intent.getBooleanExtra(EXTRA_SHOW_NEW_VERSION, false)) {
            postShowDialog(DIALOG_NEW_VERSION);
        }
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
        // The new intent replaces the stored one, so later dialogs and the notification read its
        // extras. Unlike showNewVersionIfNeeded, this shows the dialog at once without posting and
        // leaves the flag set.
        this.intent = intent;
        if (intent.getBooleanExtra(EXTRA_SHOW_NEW_VERSION, false)) {
            activity.showDialog(DIALOG_NEW_VERSION);
        }
        Logger.log(TAG, "onNewIntent mIntent=" + intent.toUri(0));
    }

    public void onStop() {
        // With started false, a later auto-check success goes to showDownloadNotification instead
        // of a dialog.
        started = false;
        final Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            extras.remove(EXTRA_VERSION_NAME);
            extras.remove(EXTRA_VERSION_CODE);
            extras.remove(EXTRA_MD5);
            extras.remove(EXTRA_URL);
            extras.remove(EXTRA_MESSAGE);
        }

        Logger.log(TAG, "onStop clear extras");
    }

    public void cancelUpdate() {
        new UpdateCancelThread(this).start();
    }

    /**
     * 创建相应类型的对话框
     */
    public Dialog createDialog(int id) {
        // Ids not listed here give null; the four message ids share one OK-only dialog with
        // different text.
        return DIALOG_NEW_VERSION == id ? createNewVersionDialog()
                : DIALOG_NETWORK_ERROR == id ? createMessageDialog(R.string.update_error_message_network_check)
                        : DIALOG_DOWNLOAD_ERROR == id ? createMessageDialog(R.string.update_error_message_network_download)
                                : DIALOG_INTERNAL_ERROR == id ? createMessageDialog(R.string.update_error_message_internal)
                                        : DIALOG_NO_NEWER_VERSION == id ? createMessageDialog(R.string.update_error_message_has_newest_version)
                                                : DIALOG_CHECKING == id ? createCheckingDialog()
                                                        : DIALOG_DOWNLOADING == id ? createDownloadDialog()
                                                                : DIALOG_INSTALL_CONFIRM == id ? createInstallDialog()
                                                                        : null;
    }

    /**
     * 创建 正在检查更新对话框
     */
    private Dialog createCheckingDialog() {

        ProgressDialog result = new ProgressDialog(activity);

        result.setMessage(activity.getString(R.string.update_dialog_message_checking));
        result.setIndeterminate(true);
        result.setCancelable(true);
        result.setOnCancelListener(new CheckUpdateCancelListener(this));
        result.setOnKeyListener(new CheckUpdateKeyListener(this));

        return result;
    }

    private Dialog createMessageDialog(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.update_dialog_title);
        builder.setMessage(messageId);
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    private Dialog createNewVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getString(R.string.update_dialog_title_found_new));
        // Shows the upgradeDesc text that CheckResponseHandler stored under EXTRA_MESSAGE; the
        // positive button goes to InstallClickListener.
        builder.setMessage(intent.getStringExtra(EXTRA_MESSAGE));
        builder.setPositiveButton(R.string.update_download_apk, new InstallClickListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    private ProgressAlertDialog createDownloadDialog() {
        ProgressAlertDialog result = new ProgressAlertDialog(activity);

        result.setMessage(activity.getString(R.string.update_dialog_message_download_apk));
        // The horizontal style must be set before the dialog is created, since ProgressAlertDialog
        // chooses its layout and creates its progress handler in onCreate.
        result.setProgressStyle(ProgressAlertDialog.STYLE_HORIZONTAL);
        // The bar spins until setReady(false) switches it to byte progress.
        result.setIndeterminate(true);
        result.setOnCancelListener(new DownloadCancelListener(this));
        result.setOnKeyListener(new DownloadKeyListener(this));

        // Kept in progressDialog so other code in this package can update the dialog on screen.
        progressDialog = result;

        return result;
    }

    private Dialog createInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.update_confirm_install_message);
        builder.setTitle(R.string.update_confirm_install_title);
        builder.setPositiveButton(R.string.update_install_now, new InstallConfirmClickListener(this));
        builder.setNegativeButton(R.string.update_install_later, null);

        return builder.create();
    }

    final void startDownload() {
        new DownloadApkThread(this, "Async Download Apk Start Thread").start();
    }

    final void showDownloadNotification() {
        final String title = activity.getString(R.string.update_notifycation_new_title);
        final String text = activity.getString(R.string.update_notifycation_new_text,
                intent.getStringExtra(EXTRA_VERSION_NAME));
        final Intent notificationIntent = new Intent(activity, NavigationActivity.class);
        // Copying all extras, including the showNewVersion flag, lets the reopened activity show
        // the new-version dialog through hasPendingState or onNewIntent.
        notificationIntent.putExtras(intent);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
        // the notification does not carry extras from an older check.
        final PendingIntent pendingIntent = PendingIntent.getActivity(activity,
                NOTIFICATION_NEW_VERSION, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        final NotificationManager notificationMgr = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = new Notification(R.drawable.logo, title,
                System.currentTimeMillis());

        notification.setLatestEventInfo(activity, title, text, pendingIntent);
        notification.tickerText = title;
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        notificationMgr.notify(NOTIFICATION_NEW_VERSION, notification);
    }

    /**
     * synchronized so two callers cannot cancel and clear the same thread at once. Each thread is
     * cancelled and then awaited for up to 30 seconds; its field becomes null only if join returns
     * without throwing, and after that CheckResponseHandler answers RESULT_NOT_STARTED.
     */
    final synchronized void stopTasks() {
        if (checkThread != null) {
            try {
                checkThread.cancel();
                checkThread.join(30000);
                checkThread = null;
            } catch (Throwable tb) {
            }
        }
        if (downloadThread != null) {
            try {
                downloadThread.cancel();
                downloadThread.join(30000);
                downloadThread = null;
            } catch (Throwable tb) {
            }
        }
    }

    final void postShowDialog(int id) {
        // ShowDialogTask runs on the handler's thread, which lets worker threads request dialogs.
        handler.post(new ShowDialogTask(this, id));
    }

    final void postRemoveDialog(int id) {
        handler.post(new DismissDialogTask(this, id));
    }

    /** install the download apk */
    final void installApk() {
        // An archive that cannot be parsed gives null info and so a null package name, which fails
        // the check below.
        PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
        String packageName = info != null ? info.packageName : null;
        String ownerPackageName = activity.getPackageName();
        /** verify the package name */
        if (TextUtils.equals(packageName, ownerPackageName)) {
            /** install the download apk */
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK starts the installer as its own task; the APK MIME type on a file URI
            // selects the package installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            /** remove the invalid apk file */
            if (apkFile.isFile() && apkFile.exists()) {
                apkFile.delete();
            }
            Toast.makeText(activity, R.string.invalid_apk, Toast.LENGTH_LONG).show();
        }
    }
}
