/*
 * Click actions an ad can request, each tied to the integer code used in the ad data.
 * AdsO2OData.setClickAction maps a code back to its constant.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

/**
 * 广告行为定义
 */
public enum AdActionType {
    /** 占位行为 */
    RESERVED_FIRST(0),
    /** 占位行为 */
    RESERVED_SECOND(1),
    /** 应用内浏览器打开 */
    OPEN_BROWSER_IN_APP(2),
    /** 第三方浏览器打开 */
    OPEN_3PARTY_BROWSER(3),
    /** 触发下载 */
    DOWNLOAD(4),
    /** 触发电话拨号 */
    PHONE(5),
    /** 触发新建短信界面 */
    SEND_SMS(6),
    /** 触发地图打开 */
    OPEN_MAP(7);

    /** 行为码 */
    private int code;

    private AdActionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
