/*
 * Stand-in for the Umeng social SDK's WeChat callback screen (no registry serves it). WeChat is not on this
 * host, so nothing calls back: the screen just closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
