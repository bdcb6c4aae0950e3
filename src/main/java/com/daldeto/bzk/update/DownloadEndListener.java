/*
 * Ends an APK download: removes the downloading dialog, shows a result dialog unless the download
 * was stopped, then clears the download thread and marks the owner idle.
 */
package com.daldeto.bzk.update;

import com.daldeto.bzk.jsbridge.Logger;

/**
 * 
 * 下载线程 结束监听
 */
class DownloadEndListener extends FileDownloadThread.DownloadListener{
	
	final LifecycleHelper owner;
	DownloadEndListener(LifecycleHelper owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onEnd(int resultCode)
	{
		Logger.debug(LifecycleHelper.TAG,"DownloadThread onEnd resultCode:" + resultCode);
		//先关闭UI上的下载对话框
		owner.postRemoveDialog(LifecycleHelper.DIALOG_DOWNLOADING);
		
		// A finished thread is treated as stopped, so no dialog is shown. Codes follow
		// DownloadResponseHandler: -3 download error, -1 internal error, 0 install confirmation;
		// -2 and any other code show nothing.
		if(owner.downloadThread != null && !owner.downloadThread.isFinished()){
			//非停止线程
			
			switch(resultCode)
			{
			case -3:
				owner.postShowDialog(LifecycleHelper.DIALOG_DOWNLOAD_ERROR);
				break;
			case -1:
				owner.postShowDialog(LifecycleHelper.DIALOG_INTERNAL_ERROR);
				break;
			case 0:
				owner.postShowDialog(LifecycleHelper.DIALOG_INSTALL_CONFIRM);
				break;
			}
		}
		
		owner.downloadThread = null;

		owner.setIdle(true);
	}
	
	@Override
	public void onFailure(Exception e){
		Logger.debug(LifecycleHelper.TAG,"DownloadThread e:" + e.getMessage(),e);
	}
}
