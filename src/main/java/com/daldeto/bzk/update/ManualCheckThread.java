/*
 * Runs a user-started update check: marks the owner busy, stops running tasks, builds the
 * version_upgrade request URL and starts a FileDownloadThread.
 */
package com.daldeto.bzk.update;

import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.jsbridge.RequestBuilder;

/**
 * 手动检查更新线程
 *
 */
class ManualCheckThread extends Thread{
	
	final LifecycleHelper owner;
	ManualCheckThread(LifecycleHelper owner,String name){
		super(name);
		this.owner = owner;
	}
	
	public void run()
	{
		owner.setIdle(false);
		//先停止正在执行的任务
		owner.stopTasks();
		
		//计算URL;
		String url = RequestBuilder.buildUrl(owner.activity, "version_upgrade",null);
		
		Logger.debug(LifecycleHelper.TAG,"Manual Checking updat,url=" + url);
		
		//取得更新文件
		owner.checkThread = new FileDownloadThread(owner.activity,url,owner.checkListener,owner.checkResponseHandler);
		owner.checkThread.start();
	}
}
