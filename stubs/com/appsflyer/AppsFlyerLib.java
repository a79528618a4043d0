/*
 * Stand-in for the AppsFlyer SDK (ad attribution, not rebuilt here): only the members that
 * SPGameEvent calls. Each call is written to android.util.Log under the tag AppsFlyerLib; nothing
 * is sent anywhere.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidId) {
        Log.i(TAG, "setAndroidIdData " + androidId);
    }

    public void enableUninstallTracking(String senderId) {
        Log.i(TAG, "enableUninstallTracking " + senderId);
    }

    public void setDebugLog(boolean debugLog) {
        Log.i(TAG, "setDebugLog " + debugLog);
    }

    public void startTracking(Application application, String devKey) {
        Log.i(TAG, "startTracking " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
