/*
 * Screen for setting or changing the unlock pattern. SetPasswordListener handles each drawn
 * pattern and SetPasswordClickListener handles the save and reset buttons; both read and write
 * this activity's package-private fields. verifyingOld starts true, so the old pattern must be
 * redrawn first, unless the view reports its password empty, in which case that step is skipped.
 * comeFrom decides what happens after saving.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;

public class SetLocusPasswordActivity extends Activity {

    private Toast toast;
    /**
     * Reuses a single Toast and updates its text, rather than creating a new one for each message.
     */
    void showToast(CharSequence text) {
        if (null != toast) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        }

        toast.show();
    }
    LocusPassWordView locusView;
    boolean verifyingOld = true;
    String inputPassword;

    String comeFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_locus_password);
        readComeFrom(getIntent());
        locusView = (LocusPassWordView) findViewById(R.id.locusPassWordView);
        locusView.setOnCompleteListener(new SetPasswordListener(this));
        SetPasswordClickListener clickListener = new SetPasswordClickListener(this);
        ((Button) findViewById(R.id.saveButton)).setOnClickListener(clickListener);
        ((Button) findViewById(R.id.resetButton)).setOnClickListener(clickListener);
        if (locusView.isPasswordEmpty()) {
            verifyingOld = false;
            showToast("请输入密码");
        }
    }
    
    @Override  
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Reads the come-from value again, because getIntent would still return the intent that
    	// first started the activity.
    	readComeFrom(intent);
    }
    
    /**
     * A null intent, a missing extra, or any value other than the verify-dialog key all map to the
     * exchange-fragment key. After this runs, comeFrom always holds one of those two values.
     */
    private void readComeFrom(Intent intent) {
    	if (intent != null && intent.hasExtra(ComeFromKeys.COME_FROM)) {
    		String cf = intent.getStringExtra(ComeFromKeys.COME_FROM);
        	if (cf.equals(ComeFromKeys.COME_FROM_LOGIN_PASSWORD_VERIFY_DIALOG)) {
        		comeFrom = ComeFromKeys.COME_FROM_LOGIN_PASSWORD_VERIFY_DIALOG;
        	} else {
        		comeFrom = ComeFromKeys.COME_FROM_EXCHANGE_FRAGMENT;
        	}
    	} else {
    		comeFrom = ComeFromKeys.COME_FROM_EXCHANGE_FRAGMENT;
    	}
    }
}
