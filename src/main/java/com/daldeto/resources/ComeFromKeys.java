/*
 * String constants, implicitly public, static and final as interface fields. They serve as keys
 * and values for passing data between screens. Each COME_FROM value shares the com.daldeto.bzk
 * prefix with the COME_FROM key itself.
 */
package com.daldeto.resources;

public interface ComeFromKeys {

	/**
	 * The value is the constant's own name.
	 */
	String USER_PHONE_NUMBER = "USER_PHONE_NUMBER";
	String COME_FROM = "com.daldeto.bzk.ComeFrom";
	String COME_FROM_LOGIN_ACTIVITY = "com.daldeto.bzk.ComeFromLoginActivity";
	String COME_FROM_SCREEN_ACTIVITY = "com.daldeto.bzk.ComeFromScreenActivity";
	String COME_FROM_EXCHANGE_FRAGMENT = "com.daldeto.bzk.ComeFromExchangeFragment";
	String COME_FROM_LOGIN_PASSWORD_VERIFY_DIALOG = "com.daldeto.bzk.ComeFromLoginPasswordVerifyDialog";
	String COME_FROM_UMENG_RECHARGE_MESSAGE = "com.daldeto.bzk.ComeFromUmengRechargeMessage";
	
}
