/*
 * Shares text through one lazily created UMSocialService. getInstance builds it on first use under
 * the class lock. show then sets the share content and opens the share panel on the given
 * activity.
 */
package com.daldeto.bzk.jsbridge;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 通过友盟社会化组件分享文字。
 */
public class MessageUtil {

    private static UMSocialService service;

    public static synchronized UMSocialService getInstance() {
        if (service == null) {
            service = new UMSocialService();
        }
        return service;
    }

    public static void show(Activity activity, String shareText) {
        UMSocialService socialService = getInstance();
        socialService.setShareContent(shareText);
        socialService.openShare(activity, false);
    }
}
