/*
 * Stand-in for the QuickGame SDK (sign-in, billing and analytics forwarding; not rebuilt here):
 * only the members that ThirdPlatform calls, each written to android.util.Log under the tag
 * QuickGameManager. init reports success. A UI flow (login, freeLogin, user center, pay, bindUser,
 * facebookSharePost) starts an Intent for result with the action
 * "com.torrora.android.sdk.<FLOW>" on the activity; the result that the activity hands back
 * through onActivityResult completes it. A login's result Intent may name the user ("uid",
 * "userName"). Billing answers unpaid: onPayFailed, or onPayCancel when cancelled, never
 * onPaySuccess.
 */
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class QuickGameManager {
    private static final String TAG = "QuickGameManager";
    private static final QuickGameManager INSTANCE = new QuickGameManager();
    private static final int REQUEST_BASE = 9100;
    private static final String[] FLOWS = {"LOGIN", "FREE_LOGIN", "USER_CENTER", "PAY", "BIND", "SHARE_POST"};

    public interface SDKCallback {
        void onInitFinished(boolean isSuccess);

        void onLoginFinished(QGUserData data, QGUserHolder holder);

        void onLogout();

        void onGooglePlaySub(String orderId, String productId, boolean isAutoRenewing, boolean isAcknowledged);
    }

    public interface QGUserBindCallback {
        void onBindInfoChanged(String uid, boolean isBind, QGUserBindInfo bindInfo);

        void onexitUserCenter();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String orderNo, String goodId, String extrasParams);

        void onPayFailed(String message, String orderId, String extrasParams);

        void onPayCancel(String message, String orderId, String extrasParams);
    }

    public static class FirebaseManager {
        public void logCustomEvent(String name, Bundle params) {
            Log.i(TAG, "firebase " + name + " " + params);
        }
    }

    private final FirebaseManager firebaseManager = new FirebaseManager();
    private final Set<String> bound = new HashSet<>();
    private Activity activity;
    private SDKCallback sdkCallback;
    private QGUserBindCallback bindCallback;
    private QGUserData user;
    private QGOrderInfo order;
    private QGPaymentCallback payCallback;
    private String bindType;
    private FacebookCallback<Sharer.Result> shareCallback;

    public static QuickGameManager getInstance() {
        return INSTANCE;
    }

    /** Starts a session with nobody signed in. */
    public void init(Activity activity, String productCode, SDKCallback callback) {
        Log.i(TAG, "init " + productCode);
        this.activity = activity;
        this.sdkCallback = callback;
        user = null;
        bound.clear();
        callback.onInitFinished(true);
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        bindCallback = callback;
    }

    private void start(Activity activity, String flow, String detail) {
        Log.i(TAG, flow + " " + detail);
        activity.startActivityForResult(new Intent("com.torrora.android.sdk." + flow).putExtra("detail", detail),
                REQUEST_BASE + Arrays.asList(FLOWS).indexOf(flow));
    }

    public void login(Activity activity) {
        start(activity, "LOGIN", null);
    }

    public void freeLogin(Activity activity) {
        start(activity, "FREE_LOGIN", null);
    }

    public void enterUserCenter(Activity activity) {
        start(activity, "USER_CENTER", user.getUid());
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback callback) {
        this.order = order;
        this.payCallback = callback;
        start(activity, "PAY", order + " / " + role);
    }

    public void bindUser(String type) {
        bindType = type;
        start(activity, "BIND", type);
    }

    public void facebookSharePost(Activity activity, String link, FacebookCallback<Sharer.Result> callback) {
        shareCallback = callback;
        start(activity, "SHARE_POST", link);
    }

    public QGUserData getUser() {
        return user;
    }

    public QGUserBindInfo getUserBindInfo() {
        return new QGUserBindInfo(new HashSet<>(bound));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int flow = requestCode - REQUEST_BASE;
        if (flow < 0 || flow >= FLOWS.length) {
            return;
        }
        boolean ok = resultCode == Activity.RESULT_OK;
        Log.i(TAG, "result " + FLOWS[flow] + " " + (ok ? "ok" : "cancelled"));
        Intent result = data == null ? new Intent() : data;
        switch (FLOWS[flow]) {
            case "LOGIN":
            case "FREE_LOGIN":
                if (ok) {
                    boolean guest = FLOWS[flow].equals("FREE_LOGIN");
                    String uid = result.hasExtra("uid") ? result.getStringExtra("uid") : UUID.randomUUID().toString();
                    user = new QGUserData(uid, result.getStringExtra("userName"), UUID.randomUUID().toString(),
                            guest ? "guest" : "email", guest);
                }
                sdkCallback.onLoginFinished(ok ? user : null, new QGUserHolder(ok ? 1 : 2));
                break;
            case "USER_CENTER":
                if (ok) {
                    user = null;
                    sdkCallback.onLogout();
                }
                bindCallback.onexitUserCenter();
                break;
            case "PAY":
                if (ok) {
                    payCallback.onPayFailed("unpaid", order.getProductOrderId(), order.getExtrasParams());
                } else {
                    payCallback.onPayCancel("cancelled", order.getProductOrderId(), order.getExtrasParams());
                }
                break;
            case "BIND":
                if (ok) {
                    boolean bind = bound.add(bindType) || !bound.remove(bindType);
                    bindCallback.onBindInfoChanged(user == null ? null : user.getUid(), bind, getUserBindInfo());
                }
                break;
            default:
                if (ok) {
                    shareCallback.onSuccess(new Sharer.Result(result.getStringExtra("post_id")));
                } else {
                    shareCallback.onCancel();
                }
        }
    }

    public void submitRoleInfo(String uid, QGRoleInfo role) {
        Log.i(TAG, "submitRoleInfo " + uid + " " + role);
    }

    public void appsFlyerEvent(String name, Map<String, Object> values) {
        Log.i(TAG, "appsFlyerEvent " + name + " " + values);
    }

    public void logEvent(String name) {
        Log.i(TAG, "logEvent " + name);
    }

    public void logEvent(String name, double value) {
        Log.i(TAG, "logEvent " + name + " " + value);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + params);
    }

    public FirebaseManager getFirebaseManager(Context context) {
        return firebaseManager;
    }

    /** The device's country, from its locale. */
    public String getCountryInfo() {
        return Locale.getDefault().getCountry();
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
