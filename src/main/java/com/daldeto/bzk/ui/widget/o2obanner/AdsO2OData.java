/*
 * Value object for one ad, built by AdsParser from a JSON entry. Most setters store their value as
 * given, with three exceptions: setId trims the id, setClickAction maps an integer code to an
 * AdActionType, and setRequestUrl also extracts the ad's image URLs from a query parameter of that
 * URL. The banner uses the first image and the request URL for display. Two ads are equal when
 * their ids are equal.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据
 */
public class AdsO2OData {
    
    private static final String TAG = AdsO2OData.class.getSimpleName();
    
    /** 广告图，可以为多张 */
    private List<String> images = new ArrayList<String>();
    /** 广告数据唯一标识符 */
    private String id = "";
    /** 重定向地址(协议后的地址) */
    private String redirectUrl = "";
    /** 电话 */
    private String phone = "";
    /** 短信内容 */
    private String message = "";
    /** 地图 */
    private String mapAddress = "";
    /** Banner 地址*/
    private String requestUrl = "";
    /** 行为类型 */
    private AdActionType clickAction = AdActionType.OPEN_BROWSER_IN_APP;
    /** 广告数据后台更新的本地时间戳，单位: 秒 */
	private long timestamp = System.currentTimeMillis() / 1000;
    
    /**
     * 获取广告唯一标识符
     * 
     * @return id
     */
    public String getId() {
        return id;
    }
    
    /**
     * 设置广告唯一标示符
     * 
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        if (!TextUtils.isEmpty(id)) {
            // A null or empty id is ignored and the default empty string is kept. A longer id is
            // cut to its first 24 characters; e.g. a 30-character id keeps characters 0 to 23.
            this.id = id.substring(0, Math.min(24, id.length()));
        }
    }
    
    /**
     * 获取广告数据行为类型
     * 
     * @return 行为类型
     */
    public AdActionType getClickAction() {
        return clickAction;
    }
    
    /**
     * 设置行为类型
     * 
     * @param clickAction
     *            行为类型编码
     */
    public void setClickAction(int clickAction) {
        // The loop checks every constant without breaking early. A code with no match keeps the
        // default OPEN_BROWSER_IN_APP; e.g. 7 selects OPEN_MAP and 9 changes nothing.
        for (AdActionType actionType : AdActionType.values()) {
            if (actionType.getCode() == clickAction) {
                this.clickAction = actionType;
            }
        }
    }
    
    /**
     * 获取重定向地址
     * 
     * @return 重定向地址
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }
    
    /**
     * 设置重定向地址
     * 
     * @param redirectUrl
     *            重定向地址
     */
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
    
    /**
     * 获得电话号码
     * 
     * @return 电话
     */
    public String getPhone() {
        return phone;
    }
    
    /**
     * 设置电话号码
     * 
     * @param phone
     *            电话
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    /**
     * 获取短信内容
     * 
     * @return 短信内容
     */
    public String getMessage() {
        return message;
    }
    
    /**
     * 设置短信内容
     * 
     * @param message
     *            短信内容
     */
    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * 获取地图
     * 
     * @return 地图数据
     */
    public String getMapAddress() {
        return mapAddress;
    }
    
    /**
     * 设置地图
     * 
     * @param mapAddress
     *            地图数据
     */
    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }
    
    /**
     * 获取广告请求地址
     * 
     * @return 广告请求地址
     */
    public String getRequestUrl() {
        return requestUrl;
    }
    
    /**
     * 设置广告请求地址
     * 
     * @param requestUrl
     *            广告请求地址
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        try {
            // indexOf returns -1 when there is no '?', so adding 1 gives a start of 0 and the
            // whole URL is treated as the query string.
            int paramStartIndex = requestUrl.indexOf("?") + 1;
            String get = requestUrl.substring(paramStartIndex);
            // The query is split on '&' and each parameter on '='. Only the advert_content_info
            // value is used: it is URL-decoded as UTF-8 and parsed as JSON, and its images array
            // supplies the URLs.
            String[] getParams = get.split("\\&");
            for (String param : getParams) {
                String[] keypair = param.split("=");
                if (keypair[0].equals("advert_content_info")) {
                    try {
                        JSONObject dataJson = new JSONObject(URLDecoder.decode(keypair[1], "utf-8"));
                        JSONArray imagesJson = dataJson.getJSONArray("images");
                        for (int i = 0; i < imagesJson.length(); i++) {
                            // Each entry of the images array is cast to String, so the array is
                            // expected to hold strings. URLs are appended, so calling this setter
                            // twice adds URLs to those already in the list.
                            String url = (String) imagesJson.opt(i);
                            images.add(url);
                        }
                        // Parsing stops after the first advert_content_info parameter, whether it
                        // succeeded or threw JSONException.
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取广告图
     * 
     * @return 广告图
     */
    public List<String> getImages() {
        // Returns the live list rather than a copy, so callers share it with this object.
        return images;
    }
    
    /**
     * 获取广告数据本地最后更新时间戳
     * 
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }
    
    /**
     * 设置广告数据的本地最后更新时间戳
     * 
     * @param timestamp
     *            时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id takes part in the comparison; all other fields are ignored.
        AdsO2OData another = (AdsO2OData) o;
        return id.equals(another.getId());
    }

    @Override
    public String toString() {
        // Builds a one-line summary for debug logs. The image list and the timestamp are not
        // included.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("id:").append(id).append(",");
        sb.append("click_action:").append(clickAction.getCode())
                .append(",");
        sb.append("redirect_url:").append(redirectUrl).append(",");
        sb.append("phone:").append(phone).append(",");
        sb.append("message:").append(message).append(",");
        sb.append("map_address:").append(mapAddress).append(",");
        sb.append("request_url:").append(requestUrl);
        sb.append("}");
        return sb.toString();
    }
}
