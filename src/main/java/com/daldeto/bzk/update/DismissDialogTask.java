/*
 * Runnable that dismisses the owner activity's dialog with the given id; any exception is printed
 * and swallowed.
 */
package com.daldeto.bzk.update;

/**
 * dismiss一个Dialog的Task
 *
 */
class DismissDialogTask implements Runnable{
	
	final LifecycleHelper owner;
	private final int dialogId; 
	DismissDialogTask(LifecycleHelper owner,int dialogId)
	{
		this.owner = owner;
		this.dialogId = dialogId;
	}
	
	public void run()
	{
		try{
			owner.activity.dismissDialog(dialogId);
		}
		catch(Exception e){
			//可能没有显示所要消失的对话框而引起异常，不对此进行处理
			e.printStackTrace();
		}
	}
	
	
}
