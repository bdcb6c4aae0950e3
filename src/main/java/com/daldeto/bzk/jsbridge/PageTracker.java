/*
 * Forwards page and session events to MobclickAgent, with its debug mode following
 * FeatureFlags.DEBUG. init turns off automatic activity duration tracking, so each screen reports
 * itself: onPageStart and onPageEnd with matching names, and onResume and onPause for the session.
 * flush is meant to be called just before the process exits.
 */
package com.daldeto.bzk.jsbridge;

import android.content.Context;

import com.daldeto.resources.FeatureFlags;
import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计，交给友盟统计（MobclickAgent）。页面由各界面用 onPageStart/onPageEnd 手动打点。
 */
public class PageTracker {

    /** 有统计别名的页面 */
    public interface PageTrackable {
        String getPageName();
    }

    public static void init(Context context) {
        MobclickAgent.setDebugMode(FeatureFlags.DEBUG);
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 进程退出前保存统计数据。
     */
    public static void flush(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
