/*
 * Click listener for the install-confirmation dialog; a click on any button, whatever its index,
 * asks the owner to install the APK.
 */
package com.daldeto.bzk.update;

import android.content.DialogInterface;

/**
 * 
 * 对话框按钮的点击监听器
 *
 */
class  InstallConfirmClickListener implements DialogInterface.OnClickListener{
	
	final LifecycleHelper owner;
	InstallConfirmClickListener(LifecycleHelper owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		owner.installApk();
	}
	
}
