/*
 * Shows a lock screen over the keyguard: a full-screen page with a clock, the date, a rotating
 * background image and a SlideLayout that reports to slideHandler. A ClockThread sends a message
 * to timeHandler every second until onDestroy interrupts it. The date is formatted once, in
 * onCreate, for a fixed GMT+8 zone. The background index is static, so it carries across instances
 * and advances on each creation while rotation is switched on in AccountStore.
 */
package com.daldeto.bzk.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.ui.SlideLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 锁屏页
 */
public class LockScreenActivity extends BaseActivity {
    
    private final static String TAG = LockScreenActivity.class.getSimpleName();
    
    TextView timeView;
    
    private TextView dateView;
    
    private RelativeLayout rootLayout;
    
    private SlideLayout slideLayout;
    
    /**
     * Given to the SlideLayout in onCreate; the messages that layout sends are handled by this
     * LockScreenMessageHandler.
     */
    private Handler slideHandler = new LockScreenMessageHandler(this);
    
    public static int MODE_PRIMARY = 1;
    
    public static int MODE_SECONDARY = 2;
    
    /**
     * The five background images, in rotation order.
     */
    private static int[] IMAGE_RES_IDS = new int[5];
    static {
        IMAGE_RES_IDS[0] = R.drawable.lock_screen_img_1;
        IMAGE_RES_IDS[1] = R.drawable.lock_screen_img_2;
        IMAGE_RES_IDS[2] = R.drawable.lock_screen_img_3;
        IMAGE_RES_IDS[3] = R.drawable.lock_screen_img_4;
        IMAGE_RES_IDS[4] = R.drawable.lock_screen_img_5;
    }

    /**
     * Shared decode settings: no density scaling, and RGB_565, which uses two bytes per pixel
     * instead of four; dithering softens the colour banding this causes.
     */
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
        decodeOptions.inScaled = false; // 不缩放图片
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDither = true;
    }
    
    /**
     * Static, so it survives the activity being finished and recreated in the same process; while
     * rotation is on it points at the next image to show.
     */
    private static int imageIndex = 0;
    
    // 锁屏时间（24小时制HH:mm:ss）
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
 
    
    /**
     * Receives the what=0 tick that ClockThread sends each second.
     */
    private Handler timeHandler = new LockScreenClockHandler(this);
    
    private ClockThread clockThread;
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 取消标题栏,必须在 setContentView() 调用之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The combined flags show the page over the keyguard, dismiss the keyguard, keep the
        // screen on and hide the status bar.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN |  // 隐藏全屏
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |  // 点亮屏幕时直接进入解锁之后的页面
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |  // 保持屏幕一直亮
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED  // 在锁屏时显示本页
        );
        
        setContentView(R.layout.activity_lock_screen);
        
        // 背景图
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        
        // 时钟
        timeView = (TextView) findViewById(R.id.time_tv);
        // 日期
        dateView = (TextView) findViewById(R.id.date_tv);
        
        // 日期
        String dateString = formatDate();
        // Set only here; nothing in this class refreshes the date later.
        dateView.setText(dateString);
        
        // 启动时钟
        clockThread = new ClockThread();
        // Runs until onDestroy interrupts it.
        clockThread.start();
        
        slideLayout = (SlideLayout) findViewById(R.id.slidelayout);
        slideLayout.setHandler(slideHandler);
        
        // With rotation on (state 1), the index goes 0 to 4 and wraps to 0 on the sixth creation.
        // With rotation off, img_1 is always shown and the index is reset, so turning rotation on
        // later starts again from img_1.
        if(AccountStore.getLockScreenBackgroundState(this) == 1) {
        	if(imageIndex == IMAGE_RES_IDS.length) {
        		imageIndex = 0;
        	}
        	setBackgroundBitmap(BitmapFactory.decodeResource(this.getResources(), IMAGE_RES_IDS[imageIndex], decodeOptions));
        	imageIndex ++;
        } else {
        	imageIndex = 0;
        	setBackgroundBitmap(BitmapFactory.decodeResource(this.getResources(), IMAGE_RES_IDS[imageIndex], decodeOptions));
        }
        
    }
    
    private void setBackgroundBitmap(Bitmap bm) {
      // setBackground exists from API 16 (JELLY_BEAN); older versions use the deprecated
      // setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        rootLayout.setBackground(new BitmapDrawable(bm));
      } else {
          rootLayout.setBackgroundDrawable(new BitmapDrawable(bm));
      }
    }
    
    @Override
    public String getPageName() {
        return "Lock Screen Page";
    }
    
    
    /**
     * Sleeps before each tick, so the first message arrives one second after start.
     */
    private class ClockThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    // An interrupt during sleep throws InterruptedException and ends the loop. An
                    // interrupt that arrives while a message is being sent sets the flag, so the
                    // next sleep throws at once.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 0;
                    timeHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // onDestroy 停止时钟
                    return;
                }
            }
        }
    }
    
    /**
     * // 触发个振动
     */
    final void vibrate() {
        // Vibrates for 200 ms only when the stored unlock-vibration state is 1.
        if(AccountStore.getUnlockVibrationState(this) == 1) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }
    
    
    /**
     * 屏蔽Home键和返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Returning true consumes these keys so super.onKeyDown never sees them; every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
        
    }
    

    /**
     * 返回 6月15日 星期三
     */
    private String formatDate() {
        
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the chain below maps 1 to
        // R.string.seven and 2 to 7 to one to six, making Sunday day seven.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));// 中国标准时间
        String mMonth;
        String mDay; 
        String mWay;
        
        // MONTH is zero-based, hence the +1. For Wednesday 15 June this gives mMonth "6", mDay
        // "15" and mWay "4", which becomes the three string.
        mMonth=String.valueOf(c.get(Calendar.MONTH)+1);   //获取当前月份
        mDay=String.valueOf(c.get(Calendar.DAY_OF_MONTH));  // 获取当前月份的日期号码
        mWay=String.valueOf(c.get(Calendar.DAY_OF_WEEK));//星期
        
        if("1".equals(mWay)){
            mWay = getString(R.string.seven);
        }else if("2".equals(mWay)){
            mWay = getString(R.string.one);
        }else if("3".equals(mWay)){
            mWay = getString(R.string.two);
        }else if("4".equals(mWay)){
            mWay = getString(R.string.three);
        }else if("5".equals(mWay)){
            mWay = getString(R.string.four);
        }else if("6".equals(mWay)){
            mWay = getString(R.string.five);
        }else if("7".equals(mWay)){
            mWay = getString(R.string.six);
        }
        
        // Joins month, month suffix, day, day suffix, three spaces, week prefix and weekday, with
        // no zero padding, so single-digit months and days stay one digit.
        return mMonth + getString(R.string.month) + mDay + getString(R.string.day) + "   "+ getString(R.string.week) + mWay;
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends ClockThread's loop, so no more ticks are sent to timeHandler after destruction.
        clockThread.interrupt();
    }
}
