/*
 * Timer task that calls reset on the pattern view and then requests a redraw with postInvalidate,
 * because a timer task runs on the timer's own thread rather than on the UI thread.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

import java.util.TimerTask;

// invalidate the view background task
class InvalidateTask extends TimerTask {
    final LocusPassWordView view;

    InvalidateTask(LocusPassWordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.reset();
        view.postInvalidate();
    }
}
