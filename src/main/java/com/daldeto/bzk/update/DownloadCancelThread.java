/*
 * Thread started when the download dialog is cancelled; its run calls stopTasks on the listener's
 * owner.
 */
package com.daldeto.bzk.update;

/**
 * 下载取消线程
 *
 */
class DownloadCancelThread extends Thread{

	final DownloadCancelListener owner;
	DownloadCancelThread(DownloadCancelListener owner, String name){
		super(name);
		this.owner = owner;
	}
	public void run()
	{
		owner.owner.stopTasks();
	}
}
