/*
 * Holds the shared log tag and the main screen's startup hook for the Umeng update check, which
 * registers the dialog listener first and then starts the check.
 */
package com.daldeto.bzk.jsbridge;

import android.app.Activity;

import com.umeng.update.UmengUpdateAgent;

public class Constants {

    public static final String TAG = "bzk";

    /**
     * 主界面启动时注册友盟更新对话框的按钮监听，并开始友盟的更新检查。
     */
    public static void init(Activity activity) {
        UmengUpdateAgent.setDialogListener(new UmengUpdateListener(activity));
        UmengUpdateAgent.update(activity);
    }
}
