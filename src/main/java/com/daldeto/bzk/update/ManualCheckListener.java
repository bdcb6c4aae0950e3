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
		owner.dismissDialog(428278811);
		
		boolean shouldNotifyUser = (owner.checkThread != null && !owner.checkThread.isStopped());
		Logger.debug(LifecycleHelper.TAG,"Manual Check Update Thread:onEnd resultCode="+resultCode + ",shouldNotifyUser="+shouldNotifyUser);
		if(shouldNotifyUser){
			switch(resultCode)
			{
			case -3:
				owner.showDialog(428278807);
				break;
			case -1:
				owner.showDialog(428278809);
				break;
			case 0:
				owner.showDialog(428278806);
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
