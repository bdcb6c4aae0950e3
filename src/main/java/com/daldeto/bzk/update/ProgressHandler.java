/*
 * Redraws ProgressAlertDialog's size counter and bold percentage whenever the dialog sends it a
 * message; for MSG_READY it first applies the indeterminate switch from setReady.
 */
package com.daldeto.bzk.update;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * 更新 ProgressDialog 显示
 */
class ProgressHandler extends Handler {

    final ProgressAlertDialog dialog;

    ProgressHandler(ProgressAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == ProgressAlertDialog.MSG_READY) {
            dialog.setIndeterminate(msg.arg1 == 1);
        }
        // While the bar is indeterminate, the counter and percentage are left as they are.
        if (dialog.isIndeterminate()) {
            return;
        }

        // Update the number
        int progress = dialog.progressBar.getProgress();
        int max = dialog.progressBar.getMax();
        String format = dialog.progressNumberFormat;

        // For progress 512 and max 2048 this writes 0.5 Kb/2.0 Kb and then 25%, since
        // percentFormat keeps no fraction digits.
        dialog.progressNumberView.setText(String.format(format,
                ProgressAlertDialog.formatSize(progress), ProgressAlertDialog.formatSize(max)));

        // Update the percent
        String percentText = dialog.percentFormat.format((double) progress / (double) max);
        SpannableString tmp = new SpannableString(percentText);
        tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.progressPercentView.setText(tmp);
    }

}
