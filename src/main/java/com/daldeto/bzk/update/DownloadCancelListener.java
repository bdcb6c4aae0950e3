/*
 * On cancel of the download dialog, starts a DownloadCancelThread so the owner's tasks are stopped
 * on a separate thread rather than in the callback.
 */
package com.daldeto.bzk.update;

import android.content.DialogInterface;

/**
 * 
 * 下载对话框的取消监听器
 *
 */
class DownloadCancelListener implements DialogInterface.OnCancelListener{

	final LifecycleHelper owner;
	DownloadCancelListener(LifecycleHelper owner){
		this.owner = owner;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		//创建线程执行
		Thread task = new DownloadCancelThread(this,"DownloadDialog Cancel=wait task end thread");
		task.start();
	}
	


}
