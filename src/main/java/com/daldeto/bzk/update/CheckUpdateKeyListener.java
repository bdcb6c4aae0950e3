/*
 * Key handler for the check-update dialog: Back starts a CheckUpdateKeyThread that stops the
 * owner's tasks, and Search is consumed.
 */
package com.daldeto.bzk.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * 按下返回键取消更新，
 * 按下Search键时消费该事件
 */
class CheckUpdateKeyListener implements DialogInterface.OnKeyListener{
	
	final LifecycleHelper owner;
	CheckUpdateKeyListener(LifecycleHelper owner)
	{
		this.owner = owner;
	}
	
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Back still returns false, so the dialog's own handling of Back also runs; only Search
		// returns true, which ends handling of that key.
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//创建线程执行
			Thread task = new CheckUpdateKeyThread(this,"CheckUpdateDialog cancel=wait task end thread");
			task.start();
		}
		else if(keyCode == KeyEvent.KEYCODE_SEARCH){
			result = true;
		}
		return result;
	}
}
