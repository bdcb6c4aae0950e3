/*
 * Carries an invite message from WebAppInterface.invite onto the UI thread, where run passes it to
 * the owner's showMessage.
 */
package com.daldeto.bzk.jsbridge;

/**
 * 分享Runnable
 *
 */
class InviteRunnable implements Runnable {
	private final String message;
	final WebAppInterface owner;

	InviteRunnable(WebAppInterface owner,String message) {
        this.owner = owner;
		this.message = message;
    }

	@Override
	public void run() {
			owner.showMessage(message);
	}
}
