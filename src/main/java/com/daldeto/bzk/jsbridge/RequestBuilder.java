/*
 * Builds GET URLs for the server interface: the action is appended to BASE_URL, followed by key
 * and then every account field and caller parameter as URL-encoded query pairs. Account values are
 * read from AccountStore on each call, so signing in or out takes effect on the next request
 * built.
 */
package com.daldeto.bzk.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 拼接服务端接口地址：接口名、API key、已登录帐号（手机号与密码摘要），再加调用者的参数（同名时以调用者为准）。
 */
public class RequestBuilder {

    private static final String BASE_URL = "http://cms.example/baiz/index.php?r=interf/AppInterf/";
    private static final String API_KEY = "YOUR_API_KEY";

    public static String buildUrl(Context context, String action, Map<String, String> params) {
        // LinkedHashMap keeps insertion order, so mobile and password come first. A caller key of
        // the same name replaces the value in place; for example, params {mobile=1} puts mobile=1
        // at the front.
        Map<String, String> all = new LinkedHashMap<String, String>();
        String mobile = AccountStore.getMobile(context);
        String password = AccountStore.getPassword(context);
        if (!TextUtils.isEmpty(mobile)) {
            all.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(password)) {
            all.put("password", PasswordEncoder.encode(password));
        }
        if (params != null) {
            all.putAll(params);
        }

        StringBuilder url = new StringBuilder(BASE_URL).append(action).append("&key=").append(API_KEY);
        for (Map.Entry<String, String> entry : all.entrySet()) {
            url.append('&').append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            // A null parameter value is sent as an empty value, for example a=.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
