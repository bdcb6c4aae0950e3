/*
 * Stand-in for the Umeng social SDK's single-sign-on handler (no registry serves it).
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    /** Receives the result of the sign-on activity started with requestCode. */
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
