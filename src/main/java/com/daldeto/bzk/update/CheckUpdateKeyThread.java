/*
 * Thread started on Back in the check-update dialog; it calls stopTasks on the key listener's
 * owner, off the key callback's thread.
 */
package com.daldeto.bzk.update;

/**
 * 
 * 按下返回键，检查更新的取消线程
 *
 */
class CheckUpdateKeyThread extends Thread{

	final CheckUpdateKeyListener owner;
	CheckUpdateKeyThread(CheckUpdateKeyListener owner ,String name){
		super(name);
		this.owner = owner;
	}
	
	public void run()
	{
		owner.owner.stopTasks();
	}
	
}
