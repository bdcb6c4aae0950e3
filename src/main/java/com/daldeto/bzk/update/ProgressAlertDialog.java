/*
 * A progress dialog built on AlertDialog that shows either a spinner with a message or a
 * horizontal bar with a size counter and a percentage. Until onCreate inflates the layout, each
 * setter only records its value in a field, and onCreate then replays those values onto the
 * ProgressBar. In horizontal style each change to the bar sends a message to ProgressHandler,
 * which redraws the counter and percentage. setReady switches between spinning and byte progress
 * the same way.
 */
package com.daldeto.bzk.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldeto.resources.R;

import java.text.NumberFormat;

public class ProgressAlertDialog extends AlertDialog {

    public static final int STYLE_SPINNER = 0;
    public static final int STYLE_HORIZONTAL = 1;
    /**
     * Message what value for setReady; plain refreshes use what 0.
     */
    static final int MSG_READY = 1;
    private int progressStyle = STYLE_SPINNER;
    ProgressBar progressBar;
    TextView progressNumberView;
    String progressNumberFormat;
    TextView progressPercentView;
    NumberFormat percentFormat;
    /**
     * Starts at Kb because formatSize divides once before it tests the first unit.
     */
    private static final String[] SIZE_UNITS = new String[] {
            "Kb", "Mb", "Gb", "Tb", "Pb", "Eb", "Zb", "Yb"
    };
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private TextView messageView;
    private boolean indeterminate;
    private int max;
    private int progress;
    private int secondaryProgress;
    private int pendingProgressIncrement;
    private int pendingSecondaryIncrement;
    private Handler progressHandler;
    private boolean started;
    private CharSequence pendingMessage;

    public ProgressAlertDialog(Context context) {
        super(context);
    }

    public ProgressAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressAlertDialog show(Context context, CharSequence title,
            CharSequence message) {
        return show(context, title, message, false);
    }

    public static ProgressAlertDialog show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static ProgressAlertDialog show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static ProgressAlertDialog show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        ProgressAlertDialog dialog = new ProgressAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Divides by 1024 before each unit and stops at the first value below 1024. For 500 bytes that
     * gives 0.488, printed as 0.5 Kb; for 3,145,728 bytes it gives 3072 and then 3.0, printed as
     * 3.0 Mb. Negative sizes return null.
     */
    static String formatSize(long size) {
        if (size >= 0) {
            double progressSize = size;
            for (String unit : SIZE_UNITS) {
                progressSize /= 1024;
                if (progressSize < 1024) {
                    return String.format("%.1f %s", (float) progressSize, unit);
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // progressStyle must already be set here; it picks the layout, and only the horizontal
        // style creates progressHandler, which setReady relies on.
        if (progressStyle == STYLE_HORIZONTAL) {
            progressHandler = new ProgressHandler(this);
            View view = inflater.inflate(R.layout.alert_dialog_progress, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressNumberView = (TextView) view.findViewById(R.id.progress_number);
            if (progressNumberFormat == null) {
                // The format receives two arguments, the formatted current size and the formatted
                // maximum, giving text such as 1.5 Mb/3.0 Mb.
                progressNumberFormat = "%s/%s";
            }
            progressPercentView = (TextView) view.findViewById(R.id.progress_percent);
            percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(0);
            setView(view);
        } else {
            View view = inflater.inflate(R.layout.progress_dialog, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            messageView = (TextView) view.findViewById(R.id.message);
            setView(view);
        }
        // setMax is replayed before the progress values because ProgressBar clamps progress to its
        // current max, which defaults to 100.
        if (max > 0) {
            setMax(max);
        }
        if (progress > 0) {
            setProgress(progress);
        }
        if (secondaryProgress > 0) {
            setSecondaryProgress(secondaryProgress);
        }
        // Values of zero or below are skipped by these checks, so a recorded negative value is
        // dropped.
        if (pendingProgressIncrement > 0) {
            incrementProgressBy(pendingProgressIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Replayed without a guard so that a recorded false also reaches the bar.
        setIndeterminate(indeterminate);
        // Draws the first counter and percentage in horizontal style.
        sendProgressUpdate();

        // super.onCreate comes last so AlertDialog builds its content with the view passed to
        // setView above.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * Before onCreate there is no bar, so the value is kept for onCreate; afterwards it goes
     * straight to the bar and triggers a redraw of the texts.
     */
    public void setProgress(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
            sendProgressUpdate();
        } else {
            this.progress = value;
        }
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            sendProgressUpdate();
        } else {
            this.secondaryProgress = secondaryProgress;
        }
    }

    public int getProgress() {
        return progressBar != null ? progressBar.getProgress() : progress;
    }

    public int getSecondaryProgress() {
        return progressBar != null ? progressBar.getSecondaryProgress() : secondaryProgress;
    }

    public int getMax() {
        return progressBar != null ? progressBar.getMax() : max;
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            sendProgressUpdate();
        } else {
            this.max = max;
        }
    }

    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            sendProgressUpdate();
        } else {
            // Increments made before creation add up: +10 then +5 replay as a single +15 in
            // onCreate.
            pendingProgressIncrement += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            sendProgressUpdate();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            this.progressDrawable = d;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            this.indeterminateDrawable = d;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    public boolean isIndeterminate() {
        return progressBar != null ? progressBar.isIndeterminate() : indeterminate;
    }

    @Override
    public void setMessage(CharSequence message) {
        if (progressBar != null) {
            // The horizontal layout has no message view of its own, so AlertDialog's message area
            // is used; the spinner layout has its own TextView.
            if (progressStyle == STYLE_HORIZONTAL) {
                super.setMessage(message);
            } else {
                messageView.setText(message);
            }
        } else {
            pendingMessage = message;
        }
    }

    /**
     * Change the format of the small text showing current and maximum units of
     * progress. The default is "%s/%s". Note: {@link String#format(String, Object...)}
     * is used to process this string.
     * 
     * @param format A format string.
     */
    public void setProgressNumberFormat(String format) {
        // Takes effect on the next ProgressHandler refresh; onCreate fills in the default only
        // when no format was set.
        progressNumberFormat = format;
    }

    /**
     * 下载线程调用：false 表示已知文件大小，开始按字节显示进度；true 表示下载完毕，校验文件时转圈等待。
     * 切换在界面线程上进行。
     */
    public void setReady(boolean ready) {
        // Needs the horizontal style and a created dialog, because progressHandler exists only
        // after onCreate in that style. ready travels as arg1, with 1 for true.
        progressHandler.obtainMessage(MSG_READY, ready ? 1 : 0, 0).sendToTarget();
    }

    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    /**
     * 发送 Message 给 handler 处理
     */
    private void sendProgressUpdate() {
        // The spinner style has no handler and no counter texts, so nothing is sent.
        if (progressStyle == STYLE_HORIZONTAL) {
            progressHandler.sendEmptyMessage(0);
        }
    }
}
