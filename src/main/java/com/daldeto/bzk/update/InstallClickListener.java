/*
 * Handles the positive button of the new-version dialog. An APK already on storage whose MD5
 * matches the server's md5 extra and whose package name equals the app's own leads straight to the
 * install confirmation dialog. Anything else deletes that file and starts a fresh download.
 */
package com.daldeto.bzk.update;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/** 对话框确定按钮被点击后需安装新版本程序 */
class InstallClickListener implements DialogInterface.OnClickListener {

    final LifecycleHelper manager;

    InstallClickListener(LifecycleHelper manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String md5 = manager.intent.getStringExtra(LifecycleHelper.EXTRA_MD5);// 获取下载文件的md5值
        PackageInfo info = manager.activity.getPackageManager().getPackageArchiveInfo(
                LifecycleHelper.apkFile.getPath(), 0);
        // A missing or unreadable archive gives null info, so the empty name fails the comparison
        // and forces a download.
        String remotePackageName = info != null ? info.packageName : "";// 跟新版本的包名
        String ownerPackageName = manager.activity.getPackageName();// 自己的包名

        /** the md5 is valid and the package name is valid */
        if (TextUtils.equals(LifecycleHelper.downloadedMd5, md5)
                && TextUtils.equals(remotePackageName, ownerPackageName)) {
            // 提示是否安装新版本
            LifecycleHelper.downloadedMd5 = null;
            // install confirmation dialog
            manager.postShowDialog(LifecycleHelper.DIALOG_INSTALL_CONFIRM);
        } else {
            // 下载新版本更新文件
            LifecycleHelper.downloadedMd5 = null;
            if (LifecycleHelper.apkFile.exists() && LifecycleHelper.apkFile.isFile()) {
                LifecycleHelper.apkFile.delete();
            }
            manager.startDownload();
        }
    }

}
