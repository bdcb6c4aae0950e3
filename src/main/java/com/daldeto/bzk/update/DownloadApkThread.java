/*
 * Starts an APK download: marks the owner busy, reads the URL and MD5 extras from the owner's
 * intent, stops other tasks and posts the downloading dialog.
 */
package com.daldeto.bzk.update;

import com.daldeto.bzk.jsbridge.Logger;

/**
 * 下载apk的线程
 *
 */
class DownloadApkThread extends Thread{
	
	final LifecycleHelper owner;
	
	DownloadApkThread(LifecycleHelper owner,String name){
		super(name);
		this.owner = owner;
	}
	
	
	public void run()
	{
		owner.setIdle(false);
		String md5 = owner.intent.getStringExtra(LifecycleHelper.EXTRA_MD5);
		String url = owner.intent.getStringExtra(LifecycleHelper.EXTRA_URL);
		
		Logger.debug(LifecycleHelper.TAG,"downloadApk url="+url +" ,md5="+md5);
		
		//先停止其他任务，再显示下载Apk的对话框
		owner.stopTasks();
		
		owner.postShowDialog(LifecycleHelper.DIALOG_DOWNLOADING);
		
		//下载到本地
		owner.downloadThread = new FileDownloadThread(owner.activity,url,owner.downloadListener,owner.downloadResponseHandler);
		owner.downloadThread.start();
	}
}
