/*
 * Builds signed JSON request bodies and reads the app version. getNetData stamps the parameters
 * with the current time, signs them with getSign using the app key FBTools loaded from the
 * manifest, and converts the map to a Gson JsonObject.
 */
package com.fb.fbtools.libs.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fb.fbtools.libs.FBTools;
import com.google.gson.JsonObject;
import com.sdk.appsflyer.http.ConvertMap;
import com.sdk.appsflyer.http.HttpConfig;
import com.sdk.appsflyer.http.MD5Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONNetData {

    /**
     * The caller's map is modified in place, gaining time and sign; on any exception the result is
     * an empty JsonObject.
     */
    public static JsonObject getNetData(Map<String, Object> map) {
        JsonObject jsonObject = new JsonObject();
        try {
            if(map == null){
                map=new HashMap<>();
            }
            map.put("time", System.currentTimeMillis());
            // The sign covers time, because time is added first, but not the sign entry itself.
            String sign = getSign(map);
            map.put("sign", sign);
            // Serialising to a string and parsing it back turns each map value into its Gson JSON
            // element.
            String str = HttpConfig.HttpConfig.getGson().toJson(map);
            jsonObject = HttpConfig.HttpConfig.getGson().fromJson(str, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getSign(Map<String, Object> map) {
        List<Map.Entry<String, Object>> entryList = ConvertMap.sortMap(map);
        StringBuffer stringBuffer = new StringBuffer();
        // Example: for entries a=1 and b=2 in the order ConvertMap.sortMap returns, the text is
        // a=1&b=2& followed by the app key, and its MD5 from MD5Tool is the sign.
        for (Map.Entry<String, Object> entry : entryList) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append("=");
            stringBuffer.append(entry.getValue());
            stringBuffer.append("&");
        }
        // If initFacebook has not run, appKey is null and StringBuffer appends the four letters
        // null.
        stringBuffer.append(FBTools.FB_TOOLS.getAppKey());
        return MD5Tool.getMD5Str(stringBuffer.toString());
    }

    public static String getAppVersionName(Context context) {
        String versionName="";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A missing or empty version name yields two spaces, while a failed lookup yields an
            // empty string.
            if (versionName == null || versionName.length() <= 0) {
                return "  ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getAppVersionCode(Context context) {
        String versionCode="";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, so the result is its decimal text, or an empty string if the
            // lookup throws.
            versionCode = pi.versionCode + "";
            if (versionCode == null || versionCode.length() <= 0) {
                return "  ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
