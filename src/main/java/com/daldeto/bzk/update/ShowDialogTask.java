/*
 * Runnable that shows the owner activity's dialog with the given id; any Throwable is printed and
 * swallowed, so a failed show does not propagate.
 */
package com.daldeto.bzk.update;

/**
 * show一个Dialog的Task
 *
 */

class ShowDialogTask implements Runnable {

	final LifecycleHelper owner;
	private final int dialogId;
	
	ShowDialogTask(LifecycleHelper owner,int dialogId)
	{
		this.owner = owner;
		this.dialogId = dialogId;
	}
	
	public void run()
	{
		try{
			owner.activity.showDialog(dialogId);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
	}
	
}
