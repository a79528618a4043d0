/*
 * Sends game analytics events to AppsFlyer through one shared enum instance, adding the current
 * role's id and uuid to each event's parameter map. initAppsflyer must run first: it starts
 * AppsFlyer tracking and reads AppID, GameID and AppKey from the manifest meta-data, then calls
 * init on the lazily built SPGameEventLogic. setRoleInfo supplies the role data that
 * commitEventData and afPurchase read, and afPurchase returns early while no role object exists.
 * While isLog is true, each tracked event is also passed to SPGameEventLogic.commitData with the
 * role's server and account fields. isLog can be switched on by an initData response whose status
 * is 1.
 */
package com.sdk.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonObject;
import com.sdk.appsflyer.http.IView;

import java.util.HashMap;
import java.util.Map;

public enum SPGameEvent implements IView {

    /**
     * The single constant makes SPEVENT the one process-wide instance, so every caller shares the
     * fields below.
     */
    SPEVENT;

    public Context mContext;
    private String appId;
    private String gameId;
    private String appKey;
    private SPGameEventLogic spGameEventLogic;
    private RoleInfo roleInfo;
    /**
     * Starts false. setLog, or an initData response with status 1, turns it on, which enables
     * Logcat output and the extra commitData upload.
     */
    private boolean isLog = false;


    /**
     * Writes to Logcat only when isLog is true. Failed checks are otherwise silent.
     */
    private void logError(Context context, String msg) {
        if (isLog) {
            Log.e("trackEvent", "Error=" + msg);
        }
    }


    /*
    用于记录用户注册方法的自定义事件
     */
    public void afCompleteRegistration(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=用于记录用户注册方法");
        }
        // eventName is sent as the value of af_registration_method, not as the event name. The
        // event is always af_complete_registration, and the other one-parameter methods below
        // follow the same pattern with their own key.
        commitEventData(context, "af_complete_registration", "af_registration_method", eventName);
    }

    /*
    用于记录教程完成的自定义事件
     */
    public void afTurorialCompletion(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=用于记录教程完成");
        }
        commitEventData(context, "af_tutorial_completion", "af_content_id", eventName);
    }

    /*
    用于记录成就解锁事件的自定义事件
     */
    public void afAchievementUnlocked(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=用于记录成就解锁事件");
        }
        commitEventData(context, "af_achievement_unlocked", "af_description", eventName);
    }

    /*
    用于记录用户登录事件的自定义事件
     */
    public void afLogin(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=用于记录用户登录事件");
        }
        // The caller's string goes under af_level for login, the same key used by first pay, level
        // achieved and subscribe.
        commitEventData(context, "af_login", "af_level", eventName);
    }

    /*
    首充
     */
    public void afFirstpay(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=首充");
        }
        commitEventData(context, "af_firstpay", "af_level", eventName);
    }

    /*
    用户达到的等级埋点
     */
    public void afLevelAchieved(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=用户达到的等级埋点");
        }
        commitEventData(context, "af_level_achieved", "af_level", eventName);
    }

    /*
    创角
    */
    public void afCreaterole(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=创角");
        }
        commitEventData(context, "af_createrole", "af_content_id", eventName);
    }


    /*
    每日登录
    */
    public void afDailycheck(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=次留（领取登录奖励）");
        }
        commitEventData(context, "af_dailycheck", "af_content_id", eventName);
    }



    /*
    购买月卡
     */
    public void afSubscribe(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=购买月卡");
        }
        commitEventData(context, "af_subscribe", "af_level", eventName);
    }



    /*
    测试
     */
    public void testEvent(Context context, String eventName) {
        if (isLog) {
            Log.e("trackEvent", "Event=test测试埋点信息 ");
            // Unlike the other event methods, the test event is tracked only while isLog is true.
            // Otherwise the call does nothing.
            commitEventData(context, "af_test", "af_content_id", eventName);
        }
    }

    /*
    追踪收入
     */
    public void afPurchase(Context context, String afRevenue, String afPrice, String afOrderId, String afContentType,
                           String afContentId, String afCurrency) {
        if (isLog) {
            Log.e("trackEvent", "Event=追踪收入");
        }
        // The checks run in order. The first one that fails logs its message (only when isLog is
        // true) and returns, so nothing reaches AppsFlyer.
        if (roleInfo == null) {
            logError(context, "请先初始化角色数据");
            return;
        }
        if (TextUtils.isEmpty(afRevenue) || TextUtils.isEmpty(afPrice)) {
            logError(context, "价格不能为空");
            return;
        }
        if (TextUtils.isEmpty(afOrderId)) {
            logError(context, "订单id不能为空");
            return;
        }
        if (TextUtils.isEmpty(afCurrency)) {
            logError(context, "货币类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(afContentId)) {
            logError(context, "商品id不能为空");
            return;
        }
        if (TextUtils.isEmpty(afContentType)) {
            logError(context, "商品内容不能为空");
            return;
        }
        // Values are kept as the strings passed in, so afRevenue "6.99" is sent as text. The role
        // id and uuid come from the stored RoleInfo.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", afRevenue);
        eventValue.put("af_content_type", afContentType);
        eventValue.put("af_content_id", afContentId); //商品id
        eventValue.put("af_currency", afCurrency);
        eventValue.put("af_price", afPrice);
        eventValue.put("af_order_id", afOrderId);
        eventValue.put("af_role_id", roleInfo.getRole_id());
        eventValue.put("af_uuid", roleInfo.getUuid());
        AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue);
        // This if has no braces and covers only the next statement, so the commitData upload
        // happens only in log mode, while trackEvent above always runs.
        if (isLog)
            getSpGameEventLogic().commitData("af_purchase", eventValue, roleInfo.getServer_id(), roleInfo.getServer_name(),
                    roleInfo.getRole_name(), roleInfo.getRole_level(), roleInfo.getRole_id(), roleInfo.getUsername(), roleInfo.getUuid());
    }

    /**
     * Builds a one-entry map from EventParameterName to eventValue, adds af_role_id and af_uuid,
     * and tracks it under eventName. For example, afLogin(ctx, "5") with no role set sends
     * af_login with af_level "5", the placeholder role id, and the uuid from a new empty RoleInfo.
     */
    public void commitEventData(Context context, String eventName, String EventParameterName, String eventValue) {
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put(EventParameterName, eventValue);
        // A missing role is replaced by an empty RoleInfo, so the event is still sent. Later
        // calls, including afPurchase, then see that object instead of null.
        if (roleInfo == null)
            roleInfo = new RoleInfo();
        if (roleInfo != null) {
            // An empty or null role id is replaced by fixed placeholder text, so af_role_id is
            // always present in the map.
            if (TextUtils.isEmpty(roleInfo.getRole_id())) {
                eventValues.put("af_role_id", "af_role_id为空");
            } else {
                eventValues.put("af_role_id", roleInfo.getRole_id());
            }
            eventValues.put("af_uuid", roleInfo.getUuid());
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
        } else {
            logError(context, "请先初始化角色数据");
        }
        if (isLog)
            getSpGameEventLogic().commitData(eventName, eventValues, roleInfo.getServer_id(), roleInfo.getServer_name(), roleInfo.getRole_name(),
                    roleInfo.getRole_level(), roleInfo.getRole_id(), roleInfo.getUsername(), roleInfo.getUuid());
    }


    /**
     * Returns the application's manifest meta-data. It returns a new empty Bundle when the package
     * lookup fails or there is no meta-data, so callers never get null.
     */
    public Bundle getMetaData(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return applicationInfo.metaData;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 初始化 appsFlyer
     *
     * @param application
     * @param uninstallKey      uninstall key
     * @param AF_API_KEY        api key
     * @param appsFlyerDeBugLog appsFlyer 调式日志
     */

    public void initAppsflyer(Application application, String uninstallKey, String AF_API_KEY, boolean appsFlyerDeBugLog) {
        this.mContext = application.getApplicationContext();
        // The ANDROID_ID from secure settings is handed to AppsFlyer before startTracking is
        // called.
        AppsFlyerLib.getInstance().setAndroidIdData(Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Uninstall tracking id
        AppsFlyerLib.getInstance().enableUninstallTracking(uninstallKey);
        AppsFlyerLib.getInstance().setDebugLog(appsFlyerDeBugLog);
        AppsFlyerLib.getInstance().startTracking(application, AF_API_KEY);
        Bundle bundle = getMetaData(application.getApplicationContext());
        // Missing keys fall back to an empty string for AppID and AppKey and to 0 for GameID.
        // GameID is read as an int and stored as text, so 1024 becomes "1024".
        appId = bundle.getString("AppID", "");
        gameId = String.valueOf(bundle.getInt("GameID", 0));
        appKey = bundle.getString("AppKey", "");
        // init runs last, after appId, gameId and appKey have been set.
        getSpGameEventLogic().init();
    }


    /**
     * Creates the logic object on first use, passing this instance as its view, and returns that
     * same object on every later call.
     */
    public SPGameEventLogic getSpGameEventLogic() {
        if (spGameEventLogic == null) {
            spGameEventLogic = new SPGameEventLogic(this);
        }
        return spGameEventLogic;
    }

    @Override
    public void onSuccueesData(int code, String msg, Object data, String type) {
        // Only the initData type is handled. Other types fall through and are ignored.
        switch (type) {
            case "initData":
                if (code == 200) {
                    JsonObject obj = (JsonObject) data;
                    // A null body, or one without status, leaves logging unchanged.
                    if (obj == null || !obj.has("status"))
                        return;
                    // This logs the status even when isLog is false.
                    Log.e("islog", obj.get("status").getAsString());
                    // Status 1 enables both AppsFlyer debug logging and this class's log mode. Any
                    // other value leaves both as they are.
                    if (obj.get("status").getAsInt() == 1) {
                        AppsFlyerLib.getInstance().setDebugLog(true);
                        setLog(true);
                    }

                } else {
                    // A non-200 code only writes msg to Logcat.
                    Log.e("game=log", msg);
                }
                break;
        }
    }

    @Override
    public void failData(int code, String msg, String type) {

    }

    @Override
    public void onCompleted(String type) {

    }

    @Override
    public void dismissDialog() {

    }

    public boolean isLog() {
        return isLog;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    public String getAppId() {
        return appId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The new role applies to all later events. Passing null makes afPurchase return early, and
     * the next one-parameter event then creates an empty RoleInfo.
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
