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
		owner.postRemoveDialog(428278811);
		
		boolean shouldNotifyUser = (owner.checkThread != null && !owner.checkThread.isFinished());
		Logger.debug(LifecycleHelper.TAG,"Manual Check Update Thread:onEnd resultCode="+resultCode + ",shouldNotifyUser="+shouldNotifyUser);
		if(shouldNotifyUser){
			switch(resultCode)
			{
			case -4:
				owner.postShowDialog(428278810);
				break;
			case -3:
				owner.postShowDialog(428278807);
				break;
			case -1:
				owner.postShowDialog(428278809);
				break;
			case 0:
				owner.postShowDialog(428278806);
				break;
			}
		}
		owner.checkThread = null;
		
		owner.setBusy(true);
	}
	
	@Override
	public void onFailure(Exception e)
	{
		Logger.debug(LifecycleHelper.TAG,"Manual Check Update Thread: onFailure:" +e.getMessage(),e);
	}
}
