/*
 * Dialog that asks for the account's login password before the user can reach the pattern login
 * screen. It inflates the layout id given to its constructor, handles both of its buttons itself,
 * and on confirm compares the typed text with the password from AccountStore. A match opens the
 * pattern login activity, tagged with the password-verify come-from key, and then closes the
 * dialog. A mismatch shows a failure toast and empties the field so the user can try again.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daldeto.resources.ComeFromKeys;
import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AccountStore;

public class InputPasswordDialog extends Dialog implements android.view.View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private EditText passwordEditText;
    int layoutId;
    Context context;

    /**
     * The layout id is only stored here and is inflated in onCreate. That layout must contain
     * confirmBtn, cancelBtn and passwordET, because the casts and listener setup there dereference
     * all three.
     */
    public InputPasswordDialog(Context context, int theme, int layoutResID) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        confirmButton = (Button) this.findViewById(R.id.confirmBtn);
        cancelButton = (Button) this.findViewById(R.id.cancelBtn);
        confirmButton.setTextColor(-14774017);
        cancelButton.setTextColor(-14774017);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        passwordEditText = (EditText) this.findViewById(R.id.passwordET);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirmBtn:
                // The comparison is an exact string match, so spaces typed before or after the
                // password make it fail.
                if(AccountStore.getPassword(context).equals(passwordEditText.getText().toString())){
                    Toast.makeText(context, context.getString(R.string.inputed_login_password_success), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setClass(context, LocusPasswordLoginActivity.class);
                    intent.putExtra(ComeFromKeys.COME_FROM, ComeFromKeys.COME_FROM_LOGIN_PASSWORD_VERIFY_DIALOG);
                    context.startActivity(intent);
                    dismiss();
                }else{
                    Toast.makeText(context, context.getString(R.string.inputed_login_password_failure), Toast.LENGTH_LONG).show();
                    passwordEditText.setText("");
                }
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
        }
    }
}
