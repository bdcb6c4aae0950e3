package com.daldeto.bzk.jsbridge;

import android.app.Activity;

import com.umeng.update.UmengDialogButtonListener;

/**
 * Handles the update dialog's button result; statuses 6 and 7 quit the app to the home screen only
 * when forceUpdate is set, status 5 only logs.
 */
class UmengUpdateListener implements UmengDialogButtonListener {
    
    private final Activity activity;

    UmengUpdateListener(final Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
        case 5: // 用户选择版本升级
            Logger.debug(Constants.TAG, "用户选择版本升级！");
            break;
        case 6: // 用户延时版本升级
            Logger.debug(Constants.TAG, "用户延时版本升级！");
            if (AppUtils.forceUpdate)
                AppUtils.exitToHome(activity);
            break;
        case 7: // 用户忽略本次更新
            Logger.debug(Constants.TAG, "用户忽略版本升级！");
            if (AppUtils.forceUpdate)
                AppUtils.exitToHome(activity);
        // Case 7 falls through into default, which just breaks, so the missing break changes
        // nothing.
        default:
            break;
        }
    }
}
