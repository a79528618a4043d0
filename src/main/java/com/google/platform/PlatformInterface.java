package com.google.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * The platform's side of the game: its settings (the app manifest's meta-data), the role that the
 * game handed in last, and the messages sent to the game object through UnityPlayer.
 */
public class PlatformInterface {
    /** The game object that receives the platform's messages. */
    public static final String U3D_OBJECT = "PlatformCallback";
    private static JSONObject roleData = new JSONObject();

    /** A setting from the app manifest's meta-data, as text; "" when it is missing. */
    public static String GetOverseaSdkCfg(String key) {
        Activity activity = UnityPlayer.currentActivity;
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The game hands in its current role as JSON with the keys RoleID, RoleName, Level, AreaID,
     * AreaName, VipLv, RMBVal, GameUnionName and RoleCreateTime; a missing key reads as "".
     */
    public static void SetRoleData(String json) {
        try {
            roleData = new JSONObject(json);
        } catch (JSONException e) {
            Log.e("PlatformInterface", "SetRoleData: " + e.getMessage());
        }
    }

    public static String getRoleID() {
        return roleData.optString("RoleID");
    }

    public static String getRoleName() {
        return roleData.optString("RoleName");
    }

    public static String getLevel() {
        return roleData.optString("Level");
    }

    public static String getAreaID() {
        return roleData.optString("AreaID");
    }

    public static String getAreaName() {
        return roleData.optString("AreaName");
    }

    public static String getVipLv() {
        return roleData.optString("VipLv");
    }

    public static String getRMBVal() {
        return roleData.optString("RMBVal");
    }

    public static String getGameUnionName() {
        return roleData.optString("GameUnionName");
    }

    public static String getRoleCreateTime() {
        return roleData.optString("RoleCreateTime");
    }

    /** Sends method to the game object with the JSON as its message ("" for none). */
    public static void sendU3dMessage(String method, JSONObject json) {
        UnityPlayer.UnitySendMessage(U3D_OBJECT, method, json == null ? "" : json.toString());
    }

    public static void onLoginSuccess(JSONObject json) {
        sendU3dMessage("onLoginSuccess", json);
    }

    public static void onLoginCancel(JSONObject json) {
        sendU3dMessage("onLoginCancel", json);
    }

    public static void PlatformToGameLogout() {
        sendU3dMessage("PlatformToGameLogout", null);
    }

    public static void onPayCancel(int code) {
        sendU3dMessage("onPayCancel", new JSONObject(Collections.singletonMap("code", code)));
    }

    public static void OnPlatformExit(boolean exit) {
        sendU3dMessage("OnPlatformExit", new JSONObject(Collections.singletonMap("exit", exit)));
    }
}
