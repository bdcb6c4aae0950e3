/*
 * Key handler for the download dialog: Back spawns a DownloadKeyThread to stop the owner's tasks
 * and is not consumed, while Search returns true.
 */
package com.daldeto.bzk.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * 下载对话框的按键监听器：按下返回键停止任务，Search键被消费
 *
 */
class DownloadKeyListener implements DialogInterface.OnKeyListener{
	
	final LifecycleHelper owner;
	DownloadKeyListener(LifecycleHelper owner){
		this.owner = owner;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//创建线程执行
			Thread task = new DownloadKeyThread(this,"DownloadDialog Cancel=wait task end thread");
			task.start();
		}
		else if(keyCode == KeyEvent.KEYCODE_SEARCH){
			result = true;
		}
		// Returning false leaves Back to the dialog's own handling as well.
		return result;
	
	}
	
}
