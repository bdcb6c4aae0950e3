/*
 * Keeps LockScreenService running only while the phone is not in a call. Each phone-state
 * broadcast reads the current call state from TelephonyManager, not from the intent extras: idle
 * starts the service, and ringing or off-hook stops it.
 */
package com.daldeto.bzk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.service.LockScreenService;

public class PhoneStateChangedBroadcastReceiver extends BroadcastReceiver {
    
    private static final String TAG = PhoneStateChangedBroadcastReceiver.class.getSimpleName();

    /**
     * An alias for the platform phone-state action, so the check below matches exactly what the
     * system sends.
     */
    public static final String ACTION_PHONE_STATE = TelephonyManager.ACTION_PHONE_STATE_CHANGED;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug(TAG, "action = " + action);
        if (action.equals(ACTION_PHONE_STATE)) {
            // 取得电话服务
            TelephonyManager tpm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = tpm.getCallState();
            switch (callState) {
            case TelephonyManager.CALL_STATE_IDLE://电话挂断
                Logger.debug(TAG, "电话挂断");
                // When the call ends, the service starts again. If it is already running, the call
                // delivers another start command to the existing instance rather than creating a
                // second one.
                context.startService(new Intent(context, LockScreenService.class));
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK://通话中
                // Stopped during a call, and while ringing below, so the lock screen does not
                // cover call handling.
                context.stopService(new Intent(context, LockScreenService.class));
                Logger.debug(TAG, "通话中");
                break;

            case TelephonyManager.CALL_STATE_RINGING://等待接电话
                Logger.debug(TAG, "等待接电话");
                context.stopService(new Intent(context, LockScreenService.class));
                break;

            default:
                break;
            }
            
        }
    }

}
