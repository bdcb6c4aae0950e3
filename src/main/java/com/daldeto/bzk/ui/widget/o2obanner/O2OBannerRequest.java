/*
 * Collects ad-type, screen and device details into a query string and appends a signature computed
 * over that exact string. The constructor reads display metrics once from the container's
 * Activity. toString gathers the other values fresh on each call. buildUrl calls toString once and
 * signs that same string, so the timestamp in the query matches the signed one.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.PasswordEncoder;

/**
 * Builds the signed request URL for an O2O banner ad.
 */
public class O2OBannerRequest {
    private static final String TAG = O2OBannerRequest.class.getSimpleName();
    private static final String SIZE_728_90 = "728*90";
    private static final String SIZE_468_60 = "468*60";
    private static final String SIZE_320_50 = "320*50";
    private static final String AD_SOURCE = "AdsO2OAPI";
    private static final String IFA_VALUE = "IFA";

    private static final String PLATFORM = "Android";

    private AdType adType = AdType.BANNER;
    private LinearLayout container;
    private DisplayMetrics displayMetrics;
    private int latitude = 0;
    private int longitude = 0;


    public O2OBannerRequest(LinearLayout container) {
        super();
        this.container = container;

        // Throws ClassCastException if the container's context is not an Activity.
        Activity activity = ((Activity) container.getContext());

        displayMetrics = new DisplayMetrics();
        // Metrics are captured here only, so later width and height values reflect the window at
        // construction time.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }


    private int getAdTypeCode() {
        return this.adType.getCode();
    }

    /**
     * Unix time in whole seconds; a second toString call can yield a different value.
     */
    private long getCreationTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The three branches cover every width, so the initial value is always replaced. For example,
     * 1080 gives 728*90, 480 gives 468*60, and 320 gives 320*50.
     */
    private String getAdSize() {
        String adSize = SIZE_728_90;
        int widthPixel = displayMetrics.widthPixels;

        if (widthPixel >= 720) {
            adSize = SIZE_728_90;
        } else if (widthPixel > 320) {
            adSize = SIZE_468_60;
        } else if (widthPixel <= 320) {
            adSize = SIZE_320_50;
        }

        return adSize;
    }

    private String getImei() {
        return AppUtils.getDeviceId(container.getContext());
    }

    private String getMacAddress() {

        return AppUtils.getMacAddress(container.getContext());
    }

    private String getIpAddress() {
        return AppUtils.getIpAddress();
    }

    private String getImsi() {
        return AppUtils.getSubscriberId(container.getContext());
    }

    private String getDeviceBrand() {
        return AppUtils.getBrand(container.getContext());
    }

    private String getOsVersion() {
        return AppUtils.getOsVersion(container.getContext());
    }

    /**
     * Encodes the query, appends the endpoint salt, then encodes again. A receiver can reproduce
     * the result only from the identical query text.
     */
    private String sign(String data, AdEndpoint adEndpoint) {
        String md5 = PasswordEncoder.encode(data);
        String sig = md5 + adEndpoint.getSalt();
        return PasswordEncoder.encode(sig);
    }


    public String buildUrl(AdEndpoint adEndpoint) {
        String data = toString();
        StringBuilder builder = new StringBuilder();
        // The path is appended directly after the host, so it needs its own leading slash.
        builder.append("https://").append(adEndpoint.getHost()).append(adEndpoint.getPath());
        // Values are appended without URL encoding, so spaces or & inside them would alter the
        // query.
        builder.append("?").append(data);
        builder.append("&sig=").append(sign(data, adEndpoint));
        return builder.toString();
    }

    @Override
    public String toString() {
        // Field order and spelling matter because sign covers this exact text; imsi comes last
        // with no trailing separator.
        StringBuilder builder = new StringBuilder();
        builder.append("show_type_value=").append(getAdTypeCode()).append("&");
        builder.append("date_creation=").append(getCreationTime()).append("&");
        builder.append("advert_size=").append(getAdSize()).append("&");
        builder.append("ad_source=").append(AD_SOURCE).append("&");
        builder.append("imei=").append(getImei()).append("&");
        builder.append("mac_address=").append(getMacAddress()).append("&");
        builder.append("ip_address=").append(getIpAddress()).append("&");
        builder.append("ifa=").append(IFA_VALUE).append("&");
        builder.append("platform=").append(PLATFORM).append("&");
        builder.append("device_brand=").append(getDeviceBrand()).append("&");
        builder.append("os_version=").append(getOsVersion()).append("&");
        builder.append("latitude=").append(latitude).append("&");
        builder.append("longitude=").append(longitude).append("&");
        builder.append("device_width=").append(displayMetrics.widthPixels).append("&");
        builder.append("device_height=").append(displayMetrics.heightPixels).append("&");
        builder.append("imsi=").append(getImsi());
        return builder.toString();
    }
}
