/*
 * Handles the end of an automatic update check: clears the owner's check thread, calls the owner's
 * success hook only on RESULT_OK, then marks the owner idle whatever the result.
 */
package com.daldeto.bzk.update;

import com.daldeto.bzk.jsbridge.Logger;

/**
 * 自动检查更新线程的监听器
 */
class AutoCheckListener extends FileDownloadThread.DownloadListener{

	final LifecycleHelper owner;
	AutoCheckListener(LifecycleHelper owner){
		this.owner = owner;
	}
	
	@Override
	public void onEnd(int resultCode)
	{
		owner.checkThread = null;
		Logger.debug(LifecycleHelper.TAG,"Auto Check Update Thread:onEnd resultCode="+resultCode);
		if(resultCode == LifecycleHelper.RESULT_OK)
		{
			owner.onAutoCheckSuccess();
		}
		owner.setIdle(true);
	}
	
	@Override
	public void onFailure(Exception e)
	{
		Logger.debug(LifecycleHelper.TAG,"Auto Check Update Thread:onFailure " +e.getMessage(),e);
	}
}
