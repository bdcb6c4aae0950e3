/*
 * Static helpers and app-wide state shared across the app. The public static fields hold the
 * signed-in user's profile and update settings, and any code in the process can read or write
 * them. Other methods read device identity from telephony, Wi-Fi, network interfaces and Build,
 * check server replies, normalize storage paths and read the install channel. Few methods depend
 * on each other: isResponseOk uses extractDigits, getExternalStoragePath uses normalizeStoragePath
 * and isEmulatedStoragePath, and getBrand uses UrlEncodingUtils.
 */
package com.daldeto.bzk.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.daldeto.resources.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils {
    
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Mutable process-wide state with no synchronization; the values last only as long as the
     * process.
     */
    public static boolean enabled = true;
    public static String mobile = null;
    public static String nickname = null;
    public static String inviteCode = null;
    public static String sex = null;
    public static int userStatus = 0;
    public static String address = null;

    public static boolean forceUpdate = false;

    /**
     * Only setDate writes this, so it is either null or a zero-padded "yyyy-mm-dd" string.
     */
    private static String date = null;

    public static int cpcAdIncomeUnit = 10;
    
    private static final String EMULATED_STORAGE_PREFIX = "storage/emulated/";
    
    private static final String SDCARD_PATH = "storage/sdcard";
    
    /**
     * Lazy cache for getExternalStoragePath; the empty string means nothing has been read yet.
     */
    private static String storagePath = "";

    /**
     * PageTracker is flushed first because System.exit ends the process right after the home
     * screen is started, so any tracking data not yet written would be lost.
     */
    public static void exitToHome(Context context) {
        PageTracker.flush(context);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
        System.exit(0);
    }

    /**
     * Counts as logged in only when both a mobile number and a password are stored; either one
     * empty means logged out.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(AccountStore.getMobile(context))
                && !TextUtils.isEmpty(AccountStore.getPassword(context));
    }

    public static String getAppVersion(Context context) {
        // Comes from a string resource, not from the package manager, so it can differ from
        // getVersionCode.
        return context.getString(R.string.app_version);
    }

    /**
     * Returns -1 both for a null context and when the package lookup fails, so callers cannot tell
     * the two cases apart.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();

        }

        if (pInfo != null) {
            return pInfo.versionCode;
        }
        return -1;
    }

    /**
     * Reads to end of stream in 1 KB chunks and closes the input stream, also when a read fails, so
     * the caller must not reuse it.
     */
    public static byte[] readStream(InputStream is) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        baos.close();
        return baos.toByteArray();
    }

    /**
     * Normalizes "y-m-d" to zero-padded month and day, e.g. "2015-3-7 " becomes "2015-03-07".
     * Empty or null input (an account without a birthday) clears the stored date; fewer than three
     * parts or non-numeric parts throw.
     */
    public static void setDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            String[] split = date.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2].trim());
            StringBuilder builder = new StringBuilder();
            builder.append(year).append('-');
            if (month < 10)
                builder.append(0).append(month);
            else
                builder.append(month);
            builder.append('-');
            if (day < 10)
                builder.append(0).append(day);
            else
                builder.append(day);
            AppUtils.date = builder.toString();
        } else {
            AppUtils.date = null;
        }
    }

    public static String getDate() {
        return date;
    }

    public static String getDeviceId(Context context) {
        if (context == null) { return ""; }
        String deviceid = "";

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any null from the telephony service is turned into "" below, so callers never get null.
        deviceid = tm.getDeviceId();

        if (deviceid == null) {
            deviceid = "";
        }

        return deviceid;
    }

    public static String getSubscriberId(Context context) {
        if (context == null)
            return "";
        String subcriberId = "";
        final TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        subcriberId = mTelephonyMgr.getSubscriberId();
        // Android SDK的解释是在_GSM_手机的_SIM_卡上读取国际移动用户识别码(IMSI)。
        if (subcriberId == null) {
            subcriberId = "";
        }

        return subcriberId;
    }

    public static String getMacAddress(Context context) {
        if (context == null)
            return "";
        String macAddress = "";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Unlike the telephony getters, the value from WifiInfo is returned without mapping null
        // to "".
        macAddress = info.getMacAddress();

        return macAddress;
    }

    public static String getIpAddress() {
        String ipAddress = "";
        try {
            // 遍历所用的网络接口
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface intf = en.nextElement();
                // Each non-loopback address overwrites the last one, so the result is the last one
                // in enumeration order. It may be IPv4 or IPv6. With none, the result is "".
                for (Enumeration<InetAddress> ipaddr = intf.getInetAddresses(); ipaddr.hasMoreElements();) {
                    InetAddress inetAddress = ipaddr.nextElement();
                    // 如果不是回环地址
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (final SocketException e) {
            Logger.error("WifiPreference IpAddress", e.toString());
        }
        return ipAddress == null ? "" : ipAddress;
    }

    public static String getBrand(Context context) {
        String brand = "";
        try {
            // Only non-ASCII characters are percent-encoded, so ASCII spaces in the brand stay as
            // they are. If encoding fails, the result is "".
            brand = UrlEncodingUtils.encodeNonAscii(android.os.Build.BRAND);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return brand;
    }

    public static String getOsVersion(Context context) {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel() {
        // Uses the one-argument URLEncoder, which uses the platform default charset and turns
        // spaces into "+". getBrand, by contrast, leaves ASCII untouched.
        return URLEncoder.encode(android.os.Build.MODEL);
    }

    public static int getSdkVersion() {
        int rst = 0;
        try {
            // Parses the legacy string form of the SDK level; if it is not a number, the method
            // returns 0.
            rst = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return rst;
    }

    /**
     * Defaults to false, so a null body, invalid JSON or a missing nErrCode all count as failure.
     */
    public static boolean isResponseOk(String data) {
        boolean ret = false;
        try {
            // A plain "ok" body, ignoring case and surrounding whitespace, counts as success
            // without any JSON parsing.
            if (data.trim().equalsIgnoreCase("ok"))
                ret = true;
            else {
                final JSONObject json = new JSONObject(data);
                // The error code is reduced to its digits before the comparison. For example, "E0"
                // gives "0" and succeeds, while "-100" gives "100" and fails.
                final String value = extractDigits(json.getString("nErrCode"));
                ret = (value.equals("0") || value.equals("ok"));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return ret;
    }

    /**
     * Keeps only the ASCII digits in order; for example, "-12a3" gives "123". Returns "0" when no
     * digit is present. Throws on null text.
     */
    public static String extractDigits(final String text) {
        final StringBuilder builder = new StringBuilder();
        final int size = text.length();
        for (int i = 0; i < size; i++) {
            final char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        if (builder.toString().length() <= 0) return "0";
        return builder.toString();
    }
    
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStoragePath() {
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = Environment.getExternalStorageDirectory().getPath();
        }
        // This runs on every call, even for a cached value. That does no harm, because a path that
        // has already been rewritten no longer matches the emulated pattern.
        storagePath = normalizeStoragePath(storagePath);
        return storagePath;
    }
    
    public static String normalizeStoragePath(String storagePath) {
        if (isEmulatedStoragePath(storagePath)) {
            // Replaces only the prefix and keeps the user number, so "/storage/emulated/0" becomes
            // "/storage/sdcard0".
            return storagePath.replace(AppUtils.EMULATED_STORAGE_PREFIX, AppUtils.SDCARD_PATH);
        } else {
            return storagePath;
        }
    }

    public static boolean isEmulatedStoragePath(String path) {
        // Matches anywhere in the path, with or without a leading slash, followed by a user number
        // of one or two digits.
        final Pattern pattern = Pattern.compile("/?storage/emulated/\\d{1,2}");
        Matcher matcher = pattern.matcher(path);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
    
    public static String getChannel(Context context) {
        // The default is kept when the context is null, when the "UMENG_CHANNEL" meta-data key is
        // absent, or when any exception is thrown, including from a null metaData bundle.
        String channel = "acmesoft";
        try {
            if(context != null){
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object temp = info.metaData.get("UMENG_CHANNEL");
                if(temp != null){
                    channel = temp.toString();
                }
            }
        } catch (Exception e) {
        }
        return channel;
    }
}
