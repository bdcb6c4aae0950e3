/*
 * Turns the version-check HTTP response into one of LifecycleHelper's RESULT_ codes, which
 * FileDownloadThread then passes to its listener's onEnd. A 200 response body is parsed as JSON.
 * When it reports a version whose version_code differs from the installed one, the details go as
 * extras into the shared LifecycleHelper intent, where the dialogs, the notification and
 * InstallClickListener read them later. Before each outcome it checks again whether the check
 * thread was cancelled, so a cancelled check returns RESULT_CANCELLED instead of changing shared
 * state.
 */
package com.daldeto.bzk.update;

import android.content.pm.PackageInfo;

import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.jsbridge.PasswordEncoder;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.json.JSONObject;

/** 处理检查更新的请求响应 */
class CheckResponseHandler implements ResponseHandler<Integer> {

    /**
     * The helper whose checkThread decides cancellation and whose intent receives the new-version
     * extras.
     */
    final LifecycleHelper manager;

    CheckResponseHandler(LifecycleHelper manager) {
        this.manager = manager;
    }

    @Override
    public Integer handleResponse(HttpResponse response) throws ClientProtocolException,
            IOException {

        return parseCheckResponse(response);
    }

    public Integer parseCheckResponse(HttpResponse response) throws ClientProtocolException,
            IOException {
        // stopTasks sets checkThread to null, so a response that arrives after that is reported as
        // not started.
        if (manager.checkThread == null) {
            return LifecycleHelper.RESULT_NOT_STARTED;
        }

        // Inside run, finished only turns true through cancel(), so this catches a check that was
        // cancelled while the request was in flight.
        if (manager.checkThread.isFinished()) {
            return LifecycleHelper.RESULT_CANCELLED;
        }

        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return LifecycleHelper.RESULT_ERROR;
        }

        // Reading the body can throw IOException, which is not caught here and reaches
        // FileDownloadThread.run, giving RESULT_ERROR.
        final String body = FileDownloadThread.readResponseBody(response);
        Logger.log(LifecycleHelper.TAG, "mCheckUpdateResponseHandler content = " + body);

        try {
            JSONObject json = new JSONObject(body);
            /** an error code of zero means the request succeeded */
            if (json.optInt("nErrCode", 0) == 0) {
                JSONObject result = json.optJSONObject("nResult");
                if (result != null && result.optInt("newVersionFlag", 0) == 1) {
                    /** process the new version result */
                    JSONObject newVersion = result.optJSONObject("newVersionInfo");
                    String md5 = newVersion.optString("md5", "");
                    String message = newVersion.optString("upgradeDesc", "");
                    String url = newVersion.optString("dwUrl", "");
                    int versionCode = newVersion.optInt("version_code", -1);
                    String versionName = newVersion.optString("version_name", "");

                    PackageInfo pInfo = manager.activity.getPackageManager().getPackageInfo(
                            manager.activity.getPackageName(), 0);
                    // Only inequality is tested, so a remote version_code that is higher or lower
                    // than the installed one counts as a new version; an equal code falls through
                    // to RESULT_NO_UPDATE.
                    if (pInfo.versionCode != versionCode) {
                        if (manager.checkThread.isFinished()) {
                            return LifecycleHelper.RESULT_CANCELLED;
                        }
                        // ----------- 有新版本 ------------//
                        manager.intent.putExtra(LifecycleHelper.EXTRA_SHOW_NEW_VERSION, true);
                        manager.intent.putExtra(LifecycleHelper.EXTRA_MD5, md5);
                        manager.intent.putExtra(LifecycleHelper.EXTRA_MESSAGE, message);
                        manager.intent.putExtra(LifecycleHelper.EXTRA_URL, url);
                        manager.intent.putExtra(LifecycleHelper.EXTRA_VERSION_CODE, versionCode);
                        manager.intent.putExtra(LifecycleHelper.EXTRA_VERSION_NAME, versionName);

                        // An APK left from an earlier download gets its MD5 stored in
                        // downloadedMd5, so InstallClickListener can compare it with the server
                        // md5 and offer to install it instead of downloading again.
                        if (LifecycleHelper.apkFile.exists() && LifecycleHelper.apkFile.isFile()) {
                            LifecycleHelper.downloadedMd5 = PasswordEncoder.computeMd5(LifecycleHelper.apkFile);
                        }

                        if (manager.checkThread.isFinished()) {
                            return LifecycleHelper.RESULT_CANCELLED;
                        }

                        return LifecycleHelper.RESULT_OK;
                    }
                }
            }

            if (manager.checkThread.isFinished()) {
                return LifecycleHelper.RESULT_CANCELLED;
            }

            // ----------- 当前已是最新版本，不用更新 ------------//
            return LifecycleHelper.RESULT_NO_UPDATE;

        } catch (Exception e) {
            // Any failure in parsing or in the package lookup ends here; a cancellation still
            // takes priority over the error code.
            if (manager.checkThread.isFinished()) {
                return LifecycleHelper.RESULT_CANCELLED;
            }

            Logger.log(LifecycleHelper.TAG, "Exception.", e);
            return LifecycleHelper.RESULT_ERROR;
        }
    }

}
