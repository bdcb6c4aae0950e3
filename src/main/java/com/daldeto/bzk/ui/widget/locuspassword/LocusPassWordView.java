/*
 * Draws a 3×3 grid of points and turns one touch gesture into a string of point indexes.
 * onSizeChanged lays out the points, onTouchEvent marks each point the finger enters and redraws,
 * and when the finger lifts the listener receives the sequence. The host then saves it with
 * savePassword, checks it with verifyPassword, or calls clearPassword, which marks the gesture
 * with the error colour and schedules an InvalidateTask after CLEAR_DELAY on the timer. The saved
 * gesture is kept in its own SharedPreferences file, separate from the account.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 九宫格手势密码控件。手指依次经过的点连成密码（点的序号 0-8 连成的字符串），
 * 抬起手指时交给 OnCompleteListener；密码保存在手机上。
 */
public class LocusPassWordView extends View {

    /** 手势输入完成的回调 */
    public interface OnCompleteListener {
        void onPasswordInput(String password);
    }

    private static final String PREFS_NAME = "locus_password";
    private static final String KEY_PASSWORD = "password";
    /** 错误或清除的手势保持显示的时间 */
    private static final long CLEAR_DELAY = 500;

    private final LocusPoint[] points = new LocusPoint[9];
    /**
     * CopyOnWriteArrayList lets onDraw iterate over the selection while it is being changed,
     * without a ConcurrentModificationException.
     */
    private final List<LocusPoint> selected = new CopyOnWriteArrayList<LocusPoint>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The timer runs as a daemon (true), so a pending task does not keep the process alive.
     */
    private final Timer timer = new Timer(true);
    private float radius;
    private float touchX, touchY;
    private boolean touching;
    private OnCompleteListener listener;
    private InvalidateTask pendingClear;

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < points.length; i++) {
            points[i] = new LocusPoint();
            points[i].index = i;
        }
        paint.setStrokeWidth(6);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is square and centred in the view. For a 300×400 view, cell is 100, left is 0,
        // top is 50 and radius is 30, so point 4 sits at (150, 200).
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        radius = cell * 0.3f;
        for (LocusPoint p : points) {
            p.pointX = left + cell * (p.index % 3) + cell / 2;
            p.pointY = top + cell * (p.index / 3) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LocusPoint last = null;
        // Lines join the selected points in the order they were picked, and each segment takes the
        // colour of the point it ends at.
        for (LocusPoint p : selected) {
            paint.setColor(colorOf(p.flag));
            if (last != null) {
                canvas.drawLine(last.pointX, last.pointY, p.pointX, p.pointY, paint);
            }
            last = p;
        }
        // The trailing line to the finger is drawn only while touching, and only once the finger
        // has left the last point's circle.
        if (touching && last != null
                && GeometryUtils.distance(last.pointX, last.pointY, touchX, touchY) > radius) {
            canvas.drawLine(last.pointX, last.pointY, touchX, touchY, paint);
        }
        // Circles are drawn after the lines, so they cover the line ends.
        for (LocusPoint p : points) {
            paint.setColor(colorOf(p.flag));
            canvas.drawCircle(p.pointX, p.pointY, radius, paint);
        }
    }

    private static int colorOf(int flag) {
        if (flag == LocusPoint.MODE_PRESSED) {
            return Color.rgb(0x1e, 0x88, 0xe5);
        } else if (flag == LocusPoint.MODE_ERROR) {
            return Color.rgb(0xe5, 0x39, 0x35);
        }
        return Color.rgb(0x9e, 0x9e, 0x9e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch cancels any scheduled clear before resetting, so the clear cannot run
            // over the new gesture.
            if (pendingClear != null) {
                pendingClear.cancel();
            }
            reset();
            touching = true;
            select(touchX, touchY);
            break;
        case MotionEvent.ACTION_MOVE:
            select(touchX, touchY);
            break;
        case MotionEvent.ACTION_UP:
            touching = false;
            // A tap that hits no point does not call the listener.
            if (!selected.isEmpty() && listener != null) {
                listener.onPasswordInput(toPassword());
            }
            break;
        }
        invalidate();
        return true;
    }

    private void select(float x, float y) {
        for (LocusPoint p : points) {
            // Only MODE_NORMAL points can be added, so each index appears at most once. A fast
            // move that jumps over a point's circle does not select that point.
            if (p.flag == LocusPoint.MODE_NORMAL && CircleHitTest.isInCircle(p.pointX, p.pointY, radius, x, y)) {
                p.flag = LocusPoint.MODE_PRESSED;
                selected.add(p);
            }
        }
    }

    private String toPassword() {
        StringBuilder sb = new StringBuilder();
        for (LocusPoint p : selected) {
            // For example, the top row followed by the centre gives 0124.
            sb.append(p.index);
        }
        return sb.toString();
    }

    /** 手势清空，所有点恢复正常 */
    public void reset() {
        selected.clear();
        for (LocusPoint p : points) {
            p.flag = LocusPoint.MODE_NORMAL;
        }
    }

    /** 已画的手势标成错误色，片刻后清空 */
    public void clearPassword() {
        for (LocusPoint p : selected) {
            p.flag = LocusPoint.MODE_ERROR;
        }
        invalidate();
        pendingClear = new InvalidateTask(this);
        // The task runs later on the timer's own thread, not the UI thread.
        timer.schedule(pendingClear, CLEAR_DELAY);
    }

    private String getSavedPassword() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PASSWORD, "");
    }

    public boolean isPasswordEmpty() {
        return TextUtils.isEmpty(getSavedPassword());
    }

    public boolean verifyPassword(String password) {
        // An empty saved password never matches, not even an empty input.
        return !isPasswordEmpty() && getSavedPassword().equals(password);
    }

    public void savePassword(String password) {
        // commit writes synchronously, so isPasswordEmpty reflects the new value immediately.
        getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_PASSWORD, password).commit();
    }
}
