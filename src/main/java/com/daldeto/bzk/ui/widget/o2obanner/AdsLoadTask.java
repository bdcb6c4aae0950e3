/*
 * Repeating background fetch of ads for the banner. It builds a request URL from the first known
 * server endpoint, downloads and parses the ad list, and stores that list on the banner. It then
 * downloads the first image of the first ad. When both that bitmap and the ad's request URL are
 * present, it posts them to the banner's handler so the UI thread can show them. If any step comes
 * up empty, the run ends without a message and the next tick tries again.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;
import java.util.TimerTask;

import com.daldeto.bzk.jsbridge.Logger;

class AdsLoadTask extends TimerTask {
    final AdsO2OBanner banner;

    AdsLoadTask(AdsO2OBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // The servers list is filled by ServerListTask; until that task succeeds, this run does
        // nothing.
        if (null != banner.servers && banner.servers.size() > 0) {
            // 获取到服务端节点后，通过第一个服务端点读取广告数据
            O2OBannerRequest requestor = new O2OBannerRequest(banner);
            if (null != requestor) {
                String requestUrl = requestor.buildUrl(banner.servers.get(0));
                if ("" != requestUrl) {
                    String data = banner.loader.fetchText(requestUrl);
                    List<AdsO2OData> latestAdsO2ODatas = AdsParser.parseAdverts(data);
                    Logger.debug(AdsO2OBanner.TAG, "latestAdsO2ODatas = " + latestAdsO2ODatas);
                    // 如果获取到广告数据
                    if (latestAdsO2ODatas.size() > 0) {
                        // The banner's list is replaced only when the new fetch is non-empty, so
                        // an empty or failed response keeps the previous ads available for click
                        // handling.
                        banner.adverts = latestAdsO2ODatas;
                        AdsO2OData firstAdsO2OData = banner.adverts.get(0);
                        
                        // 获取需要显示的图片数据
                        List<String> images = firstAdsO2OData.getImages();
                        String firstImageUrl = images.isEmpty() ? null : images.get(0);
                        if (!TextUtils.isEmpty(firstImageUrl)) {
                        	Bitmap bitmap = banner.loader.getBitmap(firstImageUrl);
                        	if (null != bitmap) {
                                // 获取Log数据包
                        		String logUrl = firstAdsO2OData.getRequestUrl();
	                            if (!TextUtils.isEmpty(logUrl)) {
	                            	AdsO2OBanner.BannerPayload payload = banner.new BannerPayload();
	                            	payload.image = bitmap;
	                            	payload.url = logUrl;
	                            	
	                                // 通知UI线程进行图片和Log更新
	                            	Message msg = new Message();
	                            	msg.what = AdsO2OBanner.MSG_AD_READY;
	                            	msg.obj = payload;
	                            	banner.handler.sendMessage(msg);
	                            }
                            }
                        }
                        
                    }
                }
            }
        }
    }
}
