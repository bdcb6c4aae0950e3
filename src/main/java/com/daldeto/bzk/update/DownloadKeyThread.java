/*
 * Thread started on Back during a download; it runs the owner's stopTasks away from the key
 * callback.
 */
package com.daldeto.bzk.update;

/**
 * 下载过程中按下回退键后停止任务的线程
 *
 */
class DownloadKeyThread extends Thread{
	
	final DownloadKeyListener owner;
	DownloadKeyThread(DownloadKeyListener owner , String name){
		super(name);
		this.owner= owner;
	}
	
	public void run()
	{
		owner.owner.stopTasks();
	}
}
