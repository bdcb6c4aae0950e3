/*
 * Finishes a user-started update check: removes the checking dialog, shows a result dialog only
 * while the check thread is still set and not finished, then clears the check thread and marks the
 * owner idle.
 */
package com.daldeto.bzk.update;

import com.daldeto.bzk.jsbridge.Logger;

/**
 * 
 * 手动检查更新线程的结束监听器
 *
 */
class ManualCheckListener extends FileDownloadThread.DownloadListener{
	
	final LifecycleHelper owner;
	ManualCheckListener(LifecycleHelper owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onEnd(int resultCode)
	{
		//关闭检查更新的Dialog
		owner.postRemoveDialog(LifecycleHelper.DIALOG_CHECKING);
		
		// A null or finished check thread suppresses every dialog, so a stopped check ends
		// silently.
		boolean shouldNotifyUser = (owner.checkThread != null && !owner.checkThread.isFinished());
		Logger.debug(LifecycleHelper.TAG,"Manual Check Update Thread:onEnd resultCode="+resultCode + ",shouldNotifyUser="+shouldNotifyUser);
		if(shouldNotifyUser){
			// RESULT_NO_UPDATE shows the no-newer-version dialog, RESULT_ERROR the network error,
			// RESULT_NOT_STARTED the internal error and RESULT_OK the new-version dialog; any
			// other code shows nothing.
			switch(resultCode)
			{
			case LifecycleHelper.RESULT_NO_UPDATE:
				owner.postShowDialog(LifecycleHelper.DIALOG_NO_NEWER_VERSION);
				break;
			case LifecycleHelper.RESULT_ERROR:
				owner.postShowDialog(LifecycleHelper.DIALOG_NETWORK_ERROR);
				break;
			case LifecycleHelper.RESULT_NOT_STARTED:
				owner.postShowDialog(LifecycleHelper.DIALOG_INTERNAL_ERROR);
				break;
			case LifecycleHelper.RESULT_OK:
				owner.postShowDialog(LifecycleHelper.DIALOG_NEW_VERSION);
				break;
			}
		}
		owner.checkThread = null;
		
		owner.setIdle(true);
	}
	
	@Override
	public void onFailure(Exception e)
	{
		Logger.debug(LifecycleHelper.TAG,"Manual Check Update Thread: onFailure:" +e.getMessage(),e);
	}
}
