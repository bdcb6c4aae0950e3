/*
 * Stand-in for the Umeng update SDK (no registry serves it): the listener of its update dialog's buttons.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {

    /** @param status UmengUpdateAgent.UPDATE (5), NOT_NOW (6) or IGNORE (7) */
    void onClick(int status);
}
