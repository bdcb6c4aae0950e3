/*
 * Turns the service's JSON text into model lists. parseServers reads the endpoint list for
 * ServerListTask, and parseAdverts reads the ad list for AdsLoadTask. Both always return a new
 * list: it is empty when the expected array is absent, and holds only the entries parsed before
 * the error when the JSON is malformed. Callers check only its size.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.daldeto.bzk.jsbridge.Logger;

/**
 * 广告数据解析器
 */
public class AdsParser {
    
    private static final String TAG = AdsParser.class.getSimpleName();
    
    /**
     * 解析服务节点数据
     * 
     * @param data 网络加载到的数据
     * @return O2O服务端点
     */
    public static List<AdEndpoint> parseServers(String data) {
    	
        List<AdEndpoint> datas = new ArrayList<AdEndpoint>();
        
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONArray serversJson = dataJson.optJSONArray("servers");
            if (null != serversJson) {
                for (int i = 0; i < serversJson.length(); i++) {
                    // Each entry is cast to JSONObject. A missing host, path or salt becomes an
                    // empty string through optString.
                    JSONObject serverJson = (JSONObject) serversJson.opt(i);
                    String host = serverJson.optString("host");
                    String path = serverJson.optString("path");
                    String saltVersion = serverJson.optString("salt");
                    
                    datas.add(new AdEndpoint(host, path, saltVersion));
                }
                // request_interval is read only when a servers array exists, and it is written to
                // the static AdEndpoint.EXPIRE_SECONDS shared by all endpoints. If it is missing,
                // getInt throws, but the servers already parsed are still returned.
                AdEndpoint.EXPIRE_SECONDS = dataJson.getInt("request_interval");
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "parseAdsO2OServerDatas exception :data " + e.getMessage());
            e.printStackTrace();
        }
        return datas;
    }
    
    /**
     * 解析广告数据
     * 
     * @param data
     *            网络加载到的数据
     * @return O2O广告数据列表
     */
    public static List<AdsO2OData> parseAdverts(String data) {
       
        List<AdsO2OData> datas = new ArrayList<AdsO2OData>();
        
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONArray adsJson = dataJson.optJSONArray("adverts");
            if (null != adsJson) {
                for (int i = 0; i < adsJson.length(); i++) {
                    JSONObject adJson = (JSONObject) adsJson.opt(i);
                    String id = adJson.optString("_id");
                    // optInt yields 0 when click_action is missing or not a number, and
                    // setClickAction maps 0 to RESERVED_FIRST.
                    int clickAction = adJson.optInt("click_action");
                    String redirectUrl = adJson.optString("redirect_url");
                    String RequestUrl = adJson.optString("request_url");
                    
                    AdsO2OData adsO2OData = new AdsO2OData();
                    adsO2OData.setId(id);
                    adsO2OData.setClickAction(clickAction);
                    adsO2OData.setRedirectUrl(redirectUrl);
                    // Besides storing the URL, this fills the ad's image list from the URL's
                    // advert_content_info parameter.
                    adsO2OData.setRequestUrl(RequestUrl);
                    datas.add(adsO2OData);
                }
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "parseAdsO2ODatas exception :data " + e.getMessage());
            e.printStackTrace();
        }
        return datas;
    }
}
