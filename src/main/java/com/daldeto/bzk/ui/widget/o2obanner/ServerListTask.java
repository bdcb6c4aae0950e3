/*
 * Hourly task that downloads the endpoint list and replaces the banner's servers whenever the
 * result is non-empty. Its first successful run also schedules AdsLoadTask on the banner's timer,
 * starting now and repeating every 20 * 1000 = 20,000 ms. The scheduled flag keeps that scheduling
 * from happening a second time.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import com.daldeto.bzk.jsbridge.Logger;

class ServerListTask extends TimerTask {
    final AdsO2OBanner banner;
    boolean scheduled = false;

    ServerListTask(AdsO2OBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {

        String data = banner.loader.fetchText(AdsO2OBanner.AD_LIST_URL);
        List<AdEndpoint> latestServerDatas = AdsParser.parseServers(data);
        Logger.debug(AdsO2OBanner.TAG, "latestServerDatas = " + latestServerDatas);
        // 成功获取到服务器地址
        if (latestServerDatas.size() > 0) {
            banner.servers = latestServerDatas;
            if (!scheduled) {
                scheduled = true;
                // 上述获取到服务器后，在当前定时器中再以20s的时间异步读取广告数据
                if (null != banner.timer) {
                    banner.timer.schedule(banner.adsTask, new Date(),
                            20 * 1000);
                }
            }
        }
    }
}
