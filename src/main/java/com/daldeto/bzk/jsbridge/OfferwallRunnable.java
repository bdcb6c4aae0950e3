/*
 * Runnable that showOfferwall posts to the UI thread, keeping a reference to the bridge that
 * created it.
 */
package com.daldeto.bzk.jsbridge;

/**
 * 显示广告墙的Runnable,目前不执行任何操作
 *
 */
class OfferwallRunnable implements Runnable {
	final WebAppInterface owner;
	
	OfferwallRunnable(WebAppInterface owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
	}

}
