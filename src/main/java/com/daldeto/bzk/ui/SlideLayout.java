/*
 * Moves itself with the finger through translationX and reports a finished swipe to the handler
 * passed to setHandler. With no handler set, the view still moves and springs back but sends
 * nothing.
 */
package com.daldeto.bzk.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.daldeto.bzk.activities.LockScreenActivity;

/**
 * 锁屏页的滑块：跟随手指左右滑动。向右滑过一半宽度发送 MODE_PRIMARY（解锁），
 * 向左滑过一半宽度发送 MODE_SECONDARY（赚钱）；滑得不够远则弹回原位，什么也不发送。
 */
public class SlideLayout extends RelativeLayout {

    private Handler handler;
    private float downX;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The offset uses screen coordinates (getRawX), so it stays correct while the view itself
        // is translated under the finger.
        float offset = event.getRawX() - downX;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            break;
        case MotionEvent.ACTION_MOVE:
            setTranslationX(offset);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setTranslationX(0);
            // The threshold is half the view's width: for a 600 px slider, an offset over 300
            // sends MODE_PRIMARY and an offset under -300 sends MODE_SECONDARY.
            int distance = getWidth() / 2;
            // A cancelled gesture springs back without sending a message.
            if (handler != null && event.getAction() == MotionEvent.ACTION_UP) {
                if (offset > distance) {
                    handler.sendEmptyMessage(LockScreenActivity.MODE_PRIMARY);
                } else if (offset < -distance) {
                    handler.sendEmptyMessage(LockScreenActivity.MODE_SECONDARY);
                }
            }
            break;
        }
        return true;
    }
}
