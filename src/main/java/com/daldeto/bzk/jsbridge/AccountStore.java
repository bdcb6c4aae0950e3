/*
 * Keeps the signed-in account and four on/off switches in one private SharedPreferences file named
 * by PREFS_NAME. Every public accessor goes through the private helpers, which open the file on
 * each call. A missing string reads as an empty string and a missing switch reads as
 * SWITCH_DEFAULT. Writes use commit, so a value is stored by the time its setter returns.
 * RequestBuilder and LockScreenService read the values again each time they use them.
 */
package com.daldeto.bzk.jsbridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 手机上保存的帐号与开关设置：
 * <ul>
 * <li>手机号码：savePhoneNumber 写入，getMobile 读取。</li>
 * <li>登录密码（原文）：savePassword 写入，getPassword 读取。
 *     手机号和密码都不为空即为已登录（AppUtils.isLoggedIn）。</li>
 * <li>锁屏赚钱开关：get/setLockScreenState。</li>
 * <li>解锁震动开关：get/setUnlockVibrationState。</li>
 * <li>提示音效开关：get/setSoundEffectState。</li>
 * <li>后台赚广告开关（锁屏轮换广告图）：get/setLockScreenBackgroundState。</li>
 * </ul>
 * 开关的值 1 为开，0 为关，未设置时为开。
 */
public class AccountStore {

    private static final String PREFS_NAME = "account";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOCK_SCREEN = "lockScreen";
    private static final String KEY_UNLOCK_VIBRATION = "unlockVibration";
    private static final String KEY_SOUND_EFFECT = "soundEffect";
    private static final String KEY_LOCK_SCREEN_BACKGROUND = "lockScreenBackground";
    /**
     * A switch that has never been written reads as 1, so on a fresh install every switch is on.
     */
    private static final int SWITCH_DEFAULT = 1;

    /**
     * The file is looked up on each call instead of being held in a field, so any Context works,
     * including an Application or the one passed to a BroadcastReceiver.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives an empty string rather than null, so callers test with
     * TextUtils.isEmpty; RequestBuilder leaves empty account fields out of the URL.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // commit writes synchronously and returns a success flag, which is not used here.
        prefs(context).edit().putString(key, value).commit();
    }

    private static int getSwitch(Context context, String key) {
        // Any int can be stored, but LockScreenService treats only the value 1 as on.
        return prefs(context).getInt(key, SWITCH_DEFAULT);
    }

    private static void putSwitch(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void savePhoneNumber(Context context, String phone) {
        putString(context, KEY_MOBILE, phone);
    }

    public static String getMobile(Context context) {
        return getString(context, KEY_MOBILE);
    }

    public static void savePassword(Context context, String password) {
        putString(context, KEY_PASSWORD, password);
    }

    public static String getPassword(Context context) {
        return getString(context, KEY_PASSWORD);
    }

    public static int getLockScreenState(Context context) {
        return getSwitch(context, KEY_LOCK_SCREEN);
    }

    public static void setLockScreenState(Context context, int state) {
        putSwitch(context, KEY_LOCK_SCREEN, state);
    }

    public static int getUnlockVibrationState(Context context) {
        return getSwitch(context, KEY_UNLOCK_VIBRATION);
    }

    public static void setUnlockVibrationState(Context context, int state) {
        putSwitch(context, KEY_UNLOCK_VIBRATION, state);
    }

    public static int getSoundEffectState(Context context) {
        return getSwitch(context, KEY_SOUND_EFFECT);
    }

    public static void setSoundEffectState(Context context, int state) {
        putSwitch(context, KEY_SOUND_EFFECT, state);
    }

    public static int getLockScreenBackgroundState(Context context) {
        return getSwitch(context, KEY_LOCK_SCREEN_BACKGROUND);
    }

    public static void setLockScreenBackgroundState(Context context, int state) {
        putSwitch(context, KEY_LOCK_SCREEN_BACKGROUND, state);
    }
}
