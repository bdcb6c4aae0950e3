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
		owner.setBusy(false);
		String md5 = owner.intent.getStringExtra("md5");
		String url = owner.intent.getStringExtra("url");
		
		Logger.debug(LifecycleHelper.TAG,"downloadApk url="+url +" ,md5="+md5);
		
		//先停止其他任务，再显示下载Apk的对话框
		owner.stopTasks();
		
		owner.postShowDialog(428278812);
		
		//下载到本地
		owner.downloadThread = new FileDownloadThread(owner.activity,url,owner.downloadListener,owner.downloadResponseHandler);
		owner.downloadThread.start();
	}
}
