/*
 * Thread started by the check-update cancel listener; its run reaches through that listener to its
 * owner and calls stopTasks.
 */
package com.daldeto.bzk.update;

/**
 * 
 * 检查更新取消线程
 *
 */
class CheckUpdateCancelThread extends Thread{

	final CheckUpdateCancelListener owner;
	
	CheckUpdateCancelThread(CheckUpdateCancelListener owner ,String name){
		super(name);
		this.owner = owner;
	}
	
	public void run()
	{
		owner.owner.stopTasks();
	}
}
