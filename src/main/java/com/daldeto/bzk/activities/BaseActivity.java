package com.daldeto.bzk.activities;

import android.app.Activity;
import android.os.Bundle;

import com.daldeto.bzk.jsbridge.PageTracker;

/**
 * 所有Activity的基类，加入统计自动化 <br/>
 * 1.getPageName 为本页定义统计的别名 <br/>
 * 2.onResume 在 super.onResume 上加入页面Resume打点： PageTracker.onPageStart(getPageName());<br/>
 *   onPause 在 super.onPause 上加入 PageTracker.onPageEnd(getPageName());<br/>
 */
public abstract class BaseActivity extends Activity implements PageTracker.PageTrackable{
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // The tracker is called after super in both onResume and onPause. getPageName is called on
        // every resume and pause, so subclasses must be able to answer it once onCreate has
        // finished.
        super.onResume();
        PageTracker.onPageStart(getPageName());
        PageTracker.onResume(this);
    }
    
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getPageName());
        PageTracker.onPause(this);
    }

}
