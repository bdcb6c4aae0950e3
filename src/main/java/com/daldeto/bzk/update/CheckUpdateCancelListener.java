/*
 * When the check-update dialog is cancelled, starts a CheckUpdateCancelThread, so the owner's
 * tasks are stopped on a separate thread rather than inside the cancel callback.
 */
package com.daldeto.bzk.update;

import android.content.DialogInterface;

/**
 * 检查更新取消时，停止更新任务
 *
 */
class CheckUpdateCancelListener implements DialogInterface.OnCancelListener{
		
	final LifecycleHelper owner;
	CheckUpdateCancelListener(LifecycleHelper owner)
	{
		this.owner = owner;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		//创建一个新的线程执行
		Thread task = new CheckUpdateCancelThread(this,"CheckUpdateDialog cancel=wait task end thread");
		task.start();
	}
	
		
}
