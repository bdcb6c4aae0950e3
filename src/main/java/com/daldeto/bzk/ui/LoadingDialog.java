/*
 * Progress dialog with a fixed message and an indeterminate spinner, because the length of a
 * request is not known.
 */
package com.daldeto.bzk.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求网络时显示的等待对话框
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
    }
}
