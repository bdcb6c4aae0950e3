/*
 * Copies each pattern drawn on the setting screen into the activity's inputPassword. While
 * verifyingOld is true, it checks the drawing against the saved pattern; a match switches to
 * new-pattern entry, and either outcome clears both the drawing and the captured value. Once
 * verifyingOld is false, the pattern is only kept for the save button.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

class SetPasswordListener implements LocusPassWordView.OnCompleteListener {
    final SetLocusPasswordActivity activity;

    SetPasswordListener(SetLocusPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordInput(String password) {
        activity.inputPassword = password;
        if (activity.verifyingOld) {
            if (activity.locusView.verifyPassword(activity.inputPassword)) {
                activity.showToast("\u5bc6\u7801\u8f93\u5165\u6b63\u786e,\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801!");
                activity.locusView.clearPassword();
                activity.inputPassword = "";
                activity.verifyingOld = false;
            } else {
                activity.showToast("\u9519\u8bef\u7684\u5bc6\u7801,\u8bf7\u91cd\u65b0\u8f93\u5165!");
                activity.locusView.clearPassword();
                activity.inputPassword = "";
            }
        }
    }
}
