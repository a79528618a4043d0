/*
 * Builds signed request bodies. getNetData adds device and package details, serialized as a JSON
 * string under extra_params, plus a millisecond timestamp to the caller's map. It then signs the
 * map with getSign and converts the map into a Gson JsonObject. The version helpers read the app's
 * own PackageInfo. Every path reads SPGameEvent.SPEVENT, so its context and app key must be set
 * before any call.
 */
package com.sdk.appsflyer.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.JsonObject;
import com.sdk.appsflyer.SPGameEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONNetData {

    public static String getAppVersionCode(Context context) {
        String str_version = "";
        // If the package lookup throws, the empty string set above is returned.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            str_version = info.versionCode + "";
            if (str_version == null || str_version.length() <= 0) {
                str_version = "  ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_version;
    }

    /**
     * 返回版本号
     */
    public static String getAppVersionName(Context cxt) {
        String str_version = "";
        try {
            PackageManager manager = cxt.getPackageManager();
            PackageInfo info = manager.getPackageInfo(cxt.getPackageName(), 0);
            // A null or empty versionName becomes two spaces, while a failed lookup leaves "".
            str_version = info.versionName;
            if (str_version == null || str_version.length() <= 0) {
                str_version = "  ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_version;
    }

    /**
     * 公共参数封装
     */
    public static JsonObject getNetData(Map<String, Object> map) {
        JsonObject jsonObject = new JsonObject();
        try {
            // A null map is replaced with a new one; a non-null map is modified in place, so the
            // caller sees the added keys.
            if (map == null) {
                map = new HashMap<>();
            }
            Map<String, Object> startup = new HashMap<>();
            startup.put("android_id", Settings.Secure.getString(SPGameEvent.SPEVENT.mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            startup.put("pkg", SPGameEvent.SPEVENT.mContext.getPackageName());
            startup.put("versionName", getAppVersionName(SPGameEvent.SPEVENT.mContext));
            startup.put("versionCode", getAppVersionCode(SPGameEvent.SPEVENT.mContext));
            startup.put("af_v", "1.0.0");// SDK 版本号
            // extra_params is stored as a JSON string, not a nested object, so the signature
            // covers that exact string.
            map.put("extra_params", HttpConfig.HttpConfig.getGson().toJson(startup));
            map.put("time", System.currentTimeMillis());
            // The signature is computed before "sign" is added, so it covers every other key,
            // including time and extra_params.
            String sign = getSign(map);
            map.put("sign", sign);
            String mapStr = HttpConfig.HttpConfig.getGson().toJson(map);
            // Serializing the map and parsing it back turns it into a JsonObject; if any step
            // throws, the empty object created above is returned.
            jsonObject = HttpConfig.HttpConfig.getGson().fromJson(mapStr, JsonObject.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SPGameEvent.SPEVENT.isLog()){
            Log.e("resultData=", jsonObject.toString());
        }

        return jsonObject;
    }

    public static String getSign(Map<String, Object> map) {
        List<Map.Entry<String, Object>> sortMap = ConvertMap.sortMap(map);
        StringBuffer bf = new StringBuffer();
        for (Map.Entry<String, Object> item : sortMap) {
            // Entries are joined as key=value& in the order ConvertMap.sortMap returns, so {a=1,
            // time=5} in that order gives "a=1&time=5&".
            bf.append(item.getKey()).append("=").append(item.getValue()).append("&");
        }
        // The app key goes straight after the final "&" before hashing, as in "a=1&time=5&" + key.
        return MD5Tool.getMD5Str(bf.append(SPGameEvent.SPEVENT.getAppKey()).toString());
    }

}
