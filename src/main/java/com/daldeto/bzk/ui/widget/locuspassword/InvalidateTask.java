package com.daldeto.bzk.ui.widget.locuspassword;

import java.util.TimerTask;

// invalidate the view background task
class InvalidateTask extends TimerTask {
    final LocusPassWordView banner;

    InvalidateTask(LocusPassWordView view) {
        banner = view;
    }

    @Override
    public void run() {
        banner.reset();
        banner.postInvalidate();
    }
}
