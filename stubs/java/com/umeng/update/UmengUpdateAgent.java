/*
 * Stand-in for the Umeng update SDK's agent (no registry serves it). update(Context) asks the update
 * service stand-in (http://update.umeng.example/check) whether a version newer than the installed one
 * exists and, if so, shows a dialog whose buttons report UPDATE, NOT_NOW or IGNORE to the listener.
 */
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UmengUpdateAgent {

    public static final int UPDATE = 5;
    public static final int NOT_NOW = 6;
    public static final int IGNORE = 7;

    static final String CHECK_URL = "http://update.umeng.example/check?version_code=";

    private static UmengDialogButtonListener dialogListener;

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(final Context context) {
        new Thread("UmengUpdateAgent check") {
            @Override
            public void run() {
                final JSONObject answer = check(context);
                if (answer != null && answer.optBoolean("update") && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog((Activity) context, answer);
                        }
                    });
                }
            }
        }.start();
    }

    private static JSONObject check(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            HttpURLConnection conn = (HttpURLConnection) new URL(CHECK_URL + versionCode).openConnection();
            try {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.i("UmengUpdateAgent", "update check failed: " + e);
            return null;
        }
    }

    private static void showDialog(Activity activity, JSONObject answer) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + answer.optString("version_name"))
                .setMessage(answer.optString("update_log"))
                .setPositiveButton("立即更新", new ButtonClick(UPDATE))
                .setNeutralButton("以后再说", new ButtonClick(NOT_NOW))
                .setNegativeButton("忽略该版", new ButtonClick(IGNORE))
                .show();
    }

    private static class ButtonClick implements DialogInterface.OnClickListener {
        private final int status;

        ButtonClick(int status) {
            this.status = status;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (dialogListener != null) {
                dialogListener.onClick(status);
            }
        }
    }
}
