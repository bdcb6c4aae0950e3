/*
 * Turns the OK press on the birthday date dialog into a birthday update on the owning
 * WebAppInterface, then closes the dialog.
 */
package com.daldeto.bzk.jsbridge;

import android.content.DialogInterface;
import android.widget.DatePicker;

class BirthdayDialogListener implements DialogInterface.OnClickListener {
   private final DatePicker picker;
   final WebAppInterface owner;

      BirthdayDialogListener(WebAppInterface owner,DatePicker picker) {
        this.owner = owner;
        this.picker = picker;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
	    StringBuffer sb = new StringBuffer();
	  	// getMonth counts from 0, so 1 is added; 5 March 1990 becomes "1990-3-5 ", with no zero
	  	// padding and a trailing space.
	  	sb.append(picker.getYear()).append("-").append(picker.getMonth() + 1).append("-").append(picker.getDayOfMonth()).append(" ");
		owner.updateUserInfo("birthday", sb.toString());
	    dialog.dismiss();
      }
    }
