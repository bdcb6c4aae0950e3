/*
 * Thread whose run only calls the owner's stopTasks, so callers can stop tasks off their own
 * thread.
 */
package com.daldeto.bzk.update;

/**
 * 在新线程中停止各种任务
 * **/
class UpdateCancelThread extends Thread{
	
	final LifecycleHelper owner;
	UpdateCancelThread(LifecycleHelper owner){
		this.owner = owner;
	}
	
	public void run(){
		owner.stopTasks();
	}
}
