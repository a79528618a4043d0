/*
 * Connects the game's PlatformInterface layer to the QuickGameManager SDK, to FBTools for Facebook
 * activities, and to AppsFlyer, Facebook and Firebase event logging. initWithInstance reads its
 * config and then, on the UI thread, creates the SDK and registers the login, logout and bind
 * callbacks, which pass their results to the game as JSON. Most later methods use sdkInstance
 * without a null check, so they depend on that runnable having run. DealMessage turns numeric game
 * messages into analytics events, role reports, bind requests and outside links. Session state
 * such as the uid, user name, account ID, role level, pending-bind flags and the Facebook activity
 * list is shared between these callbacks and later calls.
 */
package com.google.thirdPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.fb.fbtools.libs.ActivityBean;
import com.fb.fbtools.libs.FBTools;
import com.fb.fbtools.libs.IFBReslut;
import com.fb.fbtools.libs.RoleBean;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.platform.IThirdPlatform;
import com.google.platform.PlatformInterface;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.sdk.appsflyer.RoleInfo;
import com.sdk.appsflyer.SPGameEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatform implements IThirdPlatform, IFBReslut {
    private String TAG = this.getClass().getSimpleName();

    /**
     * Static so that the static helpers RequestStoreReview and LaunchAppDetail can reach the
     * activity. It is assigned only in initWithInstance, so those helpers need that call to have
     * happened first.
     */
    static Activity mContext;
    /**
     * Assigned inside the UI-thread runnable of initWithInstance, so it stays null until that
     * runnable runs, or for good if a config check returns early. The lifecycle hooks test it for
     * null; login, payment and DealMessage do not.
     */
    private QuickGameManager sdkInstance;

    /**
     * Set from QGUserData on each successful login. DoReportUserGameInfoData submits role info to
     * the SDK only while this is non-empty.
     */
    private String mUuid;
    /**
     * Filled from "accountname" in message 20. doSdkPay reports a cancel with -1 while this is
     * still empty.
     */
    private String mAccountID;
    /**
     * Starts at "1". Message 5 overwrites it, and so does every DoReportUserGameInfoData call,
     * which also resets it. The event branches only log it.
     */
    private String mRoleLevel = "1";
    private String mADCode;
    private boolean mIsFBShare=false;

    /**
     * Required config value: it is passed to the SDK init, and an empty value stops
     * initWithInstance before any SDK setup.
     */
    private String mProductCode;
    /**
     * Required config value: an empty value makes initWithInstance return early; beyond that check
     * it is only stored.
     */
    private String mSenderID;
    private String mAFKey;
    private String AFSpecialEvents;
    private AppEventsLogger logger;
    private String FaceBookPageID ="";
    /**
     * Null until reslutActivityList delivers the first list; GetActBeanByType then returns null.
     */
    private List<ActivityBean> m_fbActList;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Taken from the login result and copied into the AppsFlyer RoleInfo in
     * DoReportUserGameInfoData.
     */
    private String mUserName;
    /**
     * Parsed from the "isAFLog" config value and passed to FBTools.initFacebook.
     */
    private boolean mIsAFLog;



    @Override
    public void attachBaseContext(Context newBase) {
    }

    @Override
    public boolean supportSwitchAccount() {
        return true;
    }

    /**
     * 初始化具体的第三方平台
     */
    @Override
    public void initWithInstance(Activity activity, Bundle saveInstanceState) {
        // Set before the config checks, so the static helpers and the preference methods still
        // have a context when a check below returns early.
        mContext = activity;

        // Each early return below happens before the UI-thread runnable and before setIfbReslut,
        // so sdkInstance stays null and no FBTools results reach this object.
        mProductCode = PlatformInterface.GetOverseaSdkCfg("productCode");
        if (TextUtils.isEmpty(mProductCode)) {
            Log.e(TAG, "mProductCode 配置错误 ");
            return;
        }
        mSenderID = PlatformInterface.GetOverseaSdkCfg("senderID");
        if (TextUtils.isEmpty(mSenderID)) {
            Log.e(TAG, "mSenderID 配置错误 ");
            return;
        }
        // Required to be non-empty, although only its parsed boolean is kept.
        String isAFLog = PlatformInterface.GetOverseaSdkCfg("isAFLog");
        if (TextUtils.isEmpty(isAFLog)) {
            Log.e(TAG, "mAFKey 配置错误 ");
            return;
        }

        // Created once per init, against the activity stored above.
        logger = AppEventsLogger.newLogger(mContext);
        PlatformInterface.GetOverseaSdkCfg("FireBase");

        // Boolean.valueOf gives true only for "true" in any letter case. Any other text, for
        // example "1" or "yes", gives false.
        mIsAFLog = Boolean.valueOf(isAFLog);

        //facebook 获取keyHash
        try {

            // Logs the SHA digest of every signing certificate, Base64-encoded. Base64.DEFAULT
            // ends the text with a newline. Lookup failures are ignored and nothing is logged.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("KeyHash=========", keyHash);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }

        // runOnUiThread posts the work when called from another thread. This method can then
        // return, and setIfbReslut below can run, before sdkInstance exists.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //用于初始化Quickgame
                sdkInstance = QuickGameManager.getInstance();
                // The SDK's onCreate lifecycle call is made before init, on the same activity.
                sdkInstance.onCreate(mContext);//生命周期
                sdkInstance.init(mContext, mProductCode, new QuickGameManager.SDKCallback() {
                    @Override
                    public void onInitFinished(boolean isSuccess) {
                        // On a successful init the signing-key hashes are logged a second time,
                        // through facebookKeyHash.
                        if (isSuccess) {
                            Log.i(TAG, "初始化成功");
                            facebookKeyHash();
                        } else {
                            Log.e(TAG, "初始化失败---");
                        }
                    }
                    @Override
                    public void onLoginFinished(QGUserData data, QGUserHolder holder) {
                        // The state codes follow the inline notes: 1 is success, 2 is cancel, 3 is
                        // failure. Any other code is ignored.
                        if (holder.getStateCode() == 1) {//登录成功
                            //用户绑定信息
                            QGUserBindInfo bindInfo=sdkInstance.getUserBindInfo();
                            // The uid and user name are kept for the role reports that run later
                            // from messages 11 and 12.
                            mUuid = data.getUid();
                            mUserName=data.getUserName();
                            String displayuid = data.getdisplayUid();
                            String token = data.getToken();
                            String loginType = data.getOpenType();
                            // A null or empty open type is replaced with "empty", so the game
                            // always gets a non-empty loginType.
                            if (IsStringEmpty(loginType)){
                                loginType="empty";
                            }

                            // The four boolean flags go to the game as the strings "1" and "0",
                            // not as JSON booleans.
                            String isGuest = data.isGuest()?"1":"0";//是否游客
                            String isBindEmail=bindInfo.isBindEmail()?"1":"0";//是否邮箱绑定
                            String isBindGoogle=bindInfo.isBindGoogle()?"1":"0";//是否google绑定
                            String isBindFacebook=bindInfo.isBindFacebook()?"1":"0";//是否facebook绑定

                            Log.d(TAG, "isBindEmail: "+isBindEmail+" ,isBindGoogle: "+isBindGoogle+" ,isBindFacebook:"+isBindFacebook);

                            //登录成功回调值
                            Log.i(TAG, "登录成功,uid:" + mUuid);

                            try {
                                // Marks the first-entry flag "no", so every later login() call
                                // uses the normal login instead of freeLogin.
                                saveFirstEnterApp("no");
                                JSONObject loginSuccessObj = new JSONObject();
                                loginSuccessObj.put("uid", mUuid);
                                loginSuccessObj.put("displayuid",displayuid);
                                loginSuccessObj.put("token", token);
                                loginSuccessObj.put("loginType", loginType);
                                loginSuccessObj.put("isGuest", isGuest);
                                loginSuccessObj.put("isBindEmail", isBindEmail);
                                loginSuccessObj.put("isBindGoogle", isBindGoogle);
                                loginSuccessObj.put("isBindFacebook", isBindFacebook);
                                // The game receives eight keys: uid, displayuid, token, loginType,
                                // isGuest, isBindEmail, isBindGoogle and isBindFacebook. An
                                // exception while building the object is only printed, and then
                                // nothing is sent.
                                PlatformInterface.onLoginSuccess(loginSuccessObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(holder.getStateCode() == 2){//登录取消
                            // Unlike success, a cancel is always forwarded, even if the put fails;
                            // in that case the object is empty.
                            JSONObject loginCancelObj = new JSONObject();
                            try {
                                loginCancelObj.put("desc", "LOGIN_CANCEL");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PlatformInterface.onLoginCancel(loginCancelObj);

                        }
                        else if(holder.getStateCode() == 3){//登录失败
                            // A failed login is only logged. The game gets no callback and keeps
                            // waiting for another login attempt.
                            Log.d(TAG, "onLoginFinished:LOGIN_FAILED ");
                        }
                    }
                    @Override
                    public void onLogout() {
                        //退出登录回调
                        PlatformInterface.PlatformToGameLogout();
                        Log.d(TAG, "onLogout:111 ");
                    }
                    @Override
                    public void onGooglePlaySub(String s, String s1, boolean b, boolean b1) {
                    }
                });

                //用于绑定回调
                sdkInstance.setUserBindCallback(new QuickGameManager.QGUserBindCallback() {

                    @Override
                    public void onBindInfoChanged(String uid,boolean isBind, QGUserBindInfo bindInfo) {
                        // Only the first branch that matches is taken, checked in the order
                        // Facebook, Google, Email. A branch matches when that account is bound and
                        // its pending flag was set by message 1002. Example: with Facebook already
                        // bound but isFacebookPush false, a Google bind skips the first branch and
                        // sends bindGoogleSuccess. Clearing the flag stops a later change from
                        // sending the same message again.
                        if(isBind){ //绑定成功返回值
                            JSONObject bindObj = new JSONObject();
                            try {
                                Log.d(TAG, "onBindInfoChanged: ");
                                if(bindInfo.isBindFacebook() && isFacebookPush){
                                    bindObj.put("bindFacebookSuccess", "1");
                                    PlatformInterface.sendU3dMessage("OnBindAccountSuccess", bindObj);
                                    isFacebookPush=false;
                                }else if(bindInfo.isBindGoogle() && isGooglePush){
                                    bindObj.put("bindGoogleSuccess", "1");
                                    PlatformInterface.sendU3dMessage("OnBindAccountSuccess", bindObj);
                                    isGooglePush=false;
                                }else if(bindInfo.isBindEmail() && isEmailPush){
                                    bindObj.put("bindEmailSuccess", "1");
                                    PlatformInterface.sendU3dMessage("OnBindAccountSuccess", bindObj);
                                    isEmailPush=false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{ //解绑成功返回值
                            Log.d(TAG, "解绑");
                            JSONObject unbindObj = new JSONObject();
                            try {
                                if(!bindInfo.isBindFacebook() && isFacebookPush){
                                    unbindObj.put("unBindFacebookSuccess", "1");
                                    PlatformInterface.sendU3dMessage("OnUnBindAccountSuccess", unbindObj);
                                    isFacebookPush=false;
                                }else if(!bindInfo.isBindGoogle() && isGooglePush){
                                    unbindObj.put("unBindGoogleSuccess", "1");
                                    PlatformInterface.sendU3dMessage("OnUnBindAccountSuccess", unbindObj);
                                    isGooglePush=false;
                                }else if(!bindInfo.isBindEmail() && isEmailPush){
                                    unbindObj.put("unBindEmailSuccess", "1");
                                    PlatformInterface.sendU3dMessage("OnUnBindAccountSuccess", unbindObj);
                                    isEmailPush=false;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onexitUserCenter() {
                        Log.d("mainActivity","退出用户中心");
                    }
                });

                // Runs on the UI thread right after the SDK callbacks are registered, with the
                // parsed AppsFlyer log switch.
                FBTools.FB_TOOLS.initFacebook(mContext.getApplication(),null, mIsAFLog);
            }
        });



        // Registers this object for the IFBReslut callbacks (reslutActivityList, share, like and
        // award results). It runs on the calling thread, possibly before the posted runnable.
        FBTools.FB_TOOLS.setIfbReslut(this);
    }

    /**
     * 初始化第三方sdk
     */
    @Override
    public void initThirdSdk() {
        Log.e(TAG, "on init third sdk");
    }

    /**
     * 登陆
     *
     * @return
     */
    @Override
    public int login() {
        // When the preference key is missing, isFirstEnterApp returns true, so a fresh install
        // gets freeLogin. The flag is then set to "no" and later calls use login. The result
        // always arrives later through onLoginFinished.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "LOGIN");
                if (isFirstEnterApp()){
                    Log.d(TAG, "freeLogin: ----");
                    sdkInstance.freeLogin(mContext);
                    saveFirstEnterApp("no");
                }else{
                    sdkInstance.login(mContext);
                }

            }
        });
        // Always returns 1 at once, whatever the outcome of the login.
        return 1;
    }

    /**
     * 快速登录
     * @return
     */
    @Override
    public boolean quickLogin() {
        return false;
    }

    /**
     * 游戏到平台退出
     */
    @Override
    public void GameToPlatformLogout() {
        // Does not log out by itself. It opens the SDK user center when a user is logged in, and
        // the logout reaches the game through onLogout. With no user, nothing happens.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "LOGOUT");
                if (sdkInstance.getUser() != null) {
                    sdkInstance.enterUserCenter(mContext);
                }
            }
        });
    }
    /**存储第一次试玩进入游戏标识
     *  key: isFirstEnterGame
     */
    public void saveFirstEnterApp(String isFirstEnterGame){
        // Writes to the private preferences file "SP". isFirstEnterApp reads the same file and
        // key, and treats only the exact value "yes" as a first entry.
        SharedPreferences sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isFirstEnterGame",isFirstEnterGame);
        //提交修改
        editor.commit();
    }

    /**
     * 1.判断是否是第一次进入游戏
     * 2.如果是第一次试玩标识 true
     * @return
     */
    public boolean isFirstEnterApp(){
        SharedPreferences sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        // A missing key defaults to "yes", which counts as a first entry. Any stored value other
        // than "yes" gives false.
        String isFirstEnterGame = sp.getString("isFirstEnterGame", "yes");
        Log.d("DodSDK", "isFirstEnterGame: "+isFirstEnterGame);
        if (isFirstEnterGame!=null&&isFirstEnterGame.equals("yes")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 开启支付接口
     *
     * @param goodsId
     * @param goodsName
     * @param payToken
     * @param platformId
     * @param price
     * @param ex
     */
    @Override
    public void doSdkPay(String goodsId, String goodsName, String payToken, int platformId, float price, String ex) {

        // The three checkout events are logged before validation, so they are recorded even when
        // the payment is cancelled just below.
        sdkInstance.appsFlyerEvent("af_initiated_checkout",null);
        sdkInstance.logEvent("fb_initiated_checkout");
        QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_initiated_checkout",null);


        String pid = "";
        String orderid = "";
        try {
            // ex must be JSON with PlatformID and OrderID. getString throws on a missing key, so
            // if PlatformID is absent, orderid stays "" and the payment is cancelled below.
            JSONObject json = new JSONObject(ex);
            Log.e(TAG, "extData: "+ex);

            pid = json.getString("PlatformID");
            orderid = json.getString("OrderID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "pid :" + pid);
        // The payment is cancelled with -1 when there is no order ID, or when message 20 has not
        // yet supplied an account ID.
        if (TextUtils.isEmpty(orderid) || TextUtils.isEmpty(mAccountID)) {
            PlatformInterface.onPayCancel(-1);
            return;
        }
        Log.i(TAG, "itemName :" + goodsName);

        QGOrderInfo order = new QGOrderInfo();
        order.setProductOrderId(orderid);//订单号
        order.setOrderSubject(goodsName);//商品名
        // price arrives in cents and the amount is in USD. For example, 499 becomes 4.99.
        order.setAmount(price / 100.0);//价格
        order.setGoodsId(pid);//商品ID
        order.setExtrasParams(ex);//透传参数
        order.setSuggestCurrency("USD");//交易者用的币种
        // payToken is passed to the SDK as the callback URL for the payment.
        order.setCallbackURL(payToken);//流水回调地址

        // Empty role fields are replaced with placeholder values, so the SDK always gets non-empty
        // strings. Unlike DoReportUserGameInfoData, payment still goes ahead without a role ID.
        String roleId = PlatformInterface.getRoleID();
        if (IsStringEmpty(roleId))
            roleId = "emptyRoleID";

        String roleName = PlatformInterface.getRoleName();
        if (IsStringEmpty(roleName))
            roleName = "emptyName";

        String roleLevel = PlatformInterface.getLevel();
        if (IsStringEmpty(roleLevel))
            roleLevel = "lv0";

        String areaId = PlatformInterface.getAreaID();
        if (IsStringEmpty(areaId))
            areaId = "1";

        String areaName = PlatformInterface.getAreaName();
        if (IsStringEmpty(areaName))
            areaName = "l区";

        String vipLevel = PlatformInterface.getVipLv();
        if (IsStringEmpty(vipLevel)) 
            vipLevel = "0";

        String roleBalance = PlatformInterface.getRMBVal();
        if (IsStringEmpty(roleBalance))
            roleBalance = "0";

        String rolePartyName = PlatformInterface.getGameUnionName();
        if (IsStringEmpty(rolePartyName))
            rolePartyName = "emptyParty";

        QGRoleInfo role = new QGRoleInfo();
        role.setRoleId(roleId);
        role.setRoleName(roleName);
        role.setRoleLevel(roleLevel);
        role.setServerId(areaId);
        role.setServerName(areaName);
        role.setVipLevel(vipLevel);
        role.setRoleBalance(roleBalance);
        role.setRolePartyName(rolePartyName);

        // The cancel and failure JSON maps the callback arguments as follows: orderId holds the
        // first argument, orderNo holds the second and errorMessage holds extrasParams. A success
        // is only logged; nothing is sent to the game from here.
        sdkInstance.pay(mContext, order, role, new QuickGameManager.QGPaymentCallback() {
            @Override
            public void onPayCancel(String message, String orderId, String extrasParams) {
                //支付取消
                JSONObject orderObj = new JSONObject();
                try {
                    orderObj.put("onPayCancel", "1");
                    orderObj.put("orderId",message);
                    orderObj.put("orderNo", orderId);
                    orderObj.put("errorMessage", extrasParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "Alex onPayCancel:" + orderObj.toString());
                PlatformInterface.sendU3dMessage("onPayCancel", orderObj);
            }

            @Override
            public void onPayFailed(String s, String orderId, String extrasParams) {
                //支付失败
                JSONObject orderObj = new JSONObject();
                try {
                    //失败
                    orderObj.put("onPayFailed", "1");
                    orderObj.put("orderId",s);
                    orderObj.put("orderNo", orderId);
                    orderObj.put("errorMessage", extrasParams);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "onPayFailed: "+ s +"    ---    "+ orderId +"    ----    "+extrasParams);
                PlatformInterface.sendU3dMessage("onPayFailed", orderObj);

            }
            @Override
            public void onPaySuccess(String orderId, String orderNo, String goodId, String extrasParams) {

                  Log.d(TAG, "onPaySuccess: "+"orderId = "+orderId);
                  Log.d(TAG, "onPaySuccess: "+"extrasParams = "+extrasParams);
                  Log.d(TAG, "onPaySuccess: "+"orderNo = "+orderNo);
            }
        });


    }

    /**
     * 获取渠道名称
     *
     * @return
     */
    @Override
    public String getChannelName() {
        // Returns the configured channel name, or "en" when the config value is empty or missing.
        String ChannelName = PlatformInterface.GetOverseaSdkCfg("ChannelName");
        if (!TextUtils.isEmpty(ChannelName)) {
            return ChannelName;
        }
        return "en";
    }

    /**
     * facebook 获取keyHash
     */
    private void facebookKeyHash() {
        // Logs the Base64 SHA digest of each signing certificate; Base64.DEFAULT ends each line
        // with a newline. A lookup failure is swallowed and nothing is logged.
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    @Override
    public void onStart() {
        // The lifecycle hooks check for null because the activity can reach them before the
        // UI-thread runnable has created the SDK.
        if (sdkInstance != null)
            sdkInstance.onStart(mContext);
    }

    @Override
    public void onStop() {
        if (sdkInstance != null)
            sdkInstance.onStop(mContext);
    }

    @Override
    public void onDestroy() {
        if (sdkInstance != null)
            sdkInstance.onDestroy(mContext);
    }

    @Override
    public void onResume() {
        if (sdkInstance != null)
            sdkInstance.onResume(mContext);

        // onResume also calls FBTools.onRestart, so a resume that follows a restart calls it
        // twice.
        FBTools.FB_TOOLS.onRestart();
    }

    @Override
    public void onPause() {
        if (sdkInstance != null)
            sdkInstance.onPause(mContext);
    }

    @Override
    public void onRestart() {
        FBTools.FB_TOOLS.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results go to the SDK first, and then to FBTools.
        if (sdkInstance != null)
            sdkInstance.onActivityResult(requestCode, resultCode, data);
        // FB share and invite dialogs report back through FBTools' CallbackManager.
        FBTools.FB_TOOLS.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstance) {
        Log.e(TAG, "on save instance state");
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        Log.e(TAG, "on configuration");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdkInstance != null)
            sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {

    }


    @Override
    public void DealMessage(int msgID, String mes) {
        /**
         * PDTSetAreaID = 1;// 设置区域 ID
         * PDTSetRoleLevel = 5;// 设置角色等级
         * PDTCreateRole = 11;// 创建角色
         * PDTEnterGame = 12;// 进入游戏
         * PDTUserCenter = 13;// 用户中心
         * PDTChargeSuccess = 18; // 充值成功
         * PDTTurorialCompletion = 20;//教程完成
         *
         * PDTAchievementUnlocked = 25 ; //实现任务/领取到奖励
         * PDTSubscribeMonthCard = 26; //购买月卡
         * PDTFirstPay = 27; //首充
         * PDTDailycheck = 28; //每天登陆签到
         *
         * PDTShowCustomerService = 29;//客服
         */


        switch (msgID) {
            // Selecting a server logs the same event to AppsFlyer, Facebook and Firebase.
            case 1:
                Log.d(TAG, "PDTSetAreaID");
                sdkInstance.appsFlyerEvent("af_server_selected",null);
                sdkInstance.logEvent("fb_server_selected");
                QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_server_selected",null);
                break;

            // mes is the level text. Double.parseDouble throws NumberFormatException on text such
            // as "lv5". Nothing here catches it, and by then the AppsFlyer event has already been
            // sent.
            case 5:
                Log.d(TAG, "PDTSetRoleLevel "+mes);
                mRoleLevel = mes;
                Map<String, Object> tmpTable = new HashMap<>();
                tmpTable.put("mRoleLevel",mes);
                sdkInstance.appsFlyerEvent("af_level_achieved", tmpTable);
                sdkInstance.logEvent("fb_level_achieved",Double.parseDouble(mes));
                Bundle bundle = new Bundle();
                bundle.putString("mRoleLevel", mes);
                QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_level_achieved",bundle);

                break;





            // A new role is reported first, with the isNew flag, and then logged as create-role
            // events.
            case 11:
                 Log.d(TAG, "PDTCreateRole");
                DoReportUserGameInfoData(true, false);
                sdkInstance.appsFlyerEvent("af_create_role",null);
                sdkInstance.logEvent("fb_createrole");
                QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_createrole",null);

                break;


            // Entering the game reports the role and then asks FBTools for the activity list with
            // "0". The list comes back later through reslutActivityList.
            case 12:
                Log.d(TAG, "PDTEnterGame");
                DoReportUserGameInfoData(false, true);

                //fb登录
                sdkInstance.logEvent("fb_login");
                FBTools.FB_TOOLS.getActivityList("0",mContext);

                sdkInstance.appsFlyerEvent("af_sdkact",null);
                sdkInstance.logEvent("fb_sdkact",null);
                QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_sdkact",null);

                break;


            // Opens the user center for a logged-in user, or starts a login when no user is
            // present.
            case 13:
                //用户中心
                Log.d(TAG, "DealMessage: PDTUserCenter");
                if (sdkInstance.getUser() != null) {
                    sdkInstance.enterUserCenter(mContext);
                } else {
                    login();
                }
                break;


            // There is no break here, so message 33 logs its own event and then runs the same
            // steps as 18.
            case 33:
                // 升级成功
                Log.e(TAG , "PDTUpgradeSuc");
                sdkInstance.logEvent("fb_update");
                // 随后按充值成功继续处理
            case 18:
                //计费点
                try {
                    float price_float = 1;
                    String gid = "";
                    String oid = "";
                    String mname = "";

                    JSONObject json = new JSONObject(mes);
                    Log.e(TAG, "PDTChargeSuccess msg:" + mes);

                    gid = json.getString("GoodID");
                    price_float = Float.parseFloat(json.getString("Money")) / 100.0f;
                    Log.e(TAG, "PDTChargeSuccess price_float:" + price_float);
                    oid = json.getString("OrderID");
                    mname = json.getString("GoodName");

                    //注入购买收入
                    QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_purchase",null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;



            // Messages 20 and 24 share the tutorial-completion reporting that follows.
            case 20:
            case 24:
                // 20 先解析账号信息，解析失败时与 24 一样按教程完成上报
                if (msgID == 20) {
                    try {
                        JSONObject json = new JSONObject(mes);

                        mAccountID = json.getString("accountname");

                        int authTime = json.getInt("authtime");
                        int createTime = Integer.parseInt(json.getString("createtime"));
                        Log.d(TAG, "createTime: "+createTime+",authTime : "+authTime);
                        //首次注册才上报
                        if (authTime==createTime){
                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.setRole_id("empty");
                            roleInfo.setUsername(mUserName);
                            roleInfo.setUuid(mUuid);

                            sdkInstance.logEvent("fb_complete_registration");
                            QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_complete_registration",null);
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Message 24 always reaches this point. Message 20 reaches it only after a JSON
                // error.
                Log.i(TAG, "Alex PDTTurorialCompletion: mes :" + mes);
                sdkInstance.appsFlyerEvent("af_tutorial_completion",null);
                sdkInstance.logEvent("fb_tutorial_completion");
                QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_tutorial_completion",null);
                break;

            // Messages 25, 26 and 28 log only to the analytics back ends shown in each case. They
            // do not all log to Firebase.
            case 25:
                Log.i(TAG, "Alex PDTAchievementUnlocked:" + mRoleLevel);

                sdkInstance.appsFlyerEvent("af_Achievement_Unlocked",null);


                break;
            case 26:
                Log.i(TAG, "PDTSubscribeMonthCard:" + mRoleLevel);

                sdkInstance.appsFlyerEvent("af_subscribe",null);
                sdkInstance.logEvent("fb_subscribe");

                break;
            case 27:
                Log.i(TAG, "PDTFirstPay:" + mRoleLevel);
                sdkInstance.appsFlyerEvent("af_purchase_first",null);
                sdkInstance.logEvent("fb_purchase_first");
                QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_purchase_first",null);

                break;
            case 28:
                Log.i(TAG, "Alex afDailycheck:" + mRoleLevel);

                sdkInstance.appsFlyerEvent("af_Daily_check",null);


                break;
            // Customer service uses the same rule as message 13: the user center for a logged-in
            // user, otherwise login.
            case 29:
                //客服
                Log.d(TAG, "DealMessage: PDTShowCustomerService");
                if (sdkInstance.getUser() != null) {
                    sdkInstance.enterUserCenter(mContext);
                } else {
                    login();
                }
                break;
            // Finishing loading logs the same event to all three back ends.
            case 31:
                // 加载完成
                Log.d(TAG , "PDTFinishLoading");

                sdkInstance.logEvent("fb_complete_loading");


                sdkInstance.appsFlyerEvent("af_complete_loading",null);
                QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_complete_loading",null);
                break;

            // Messages 1000 and 1002 are handled again in the block after the switch.
            case 1000:
                break;

            case 1001:
                //自定义事件
                try{
                    // CustomEventId is required. With non-empty CustomEventParams, the params go
                    // to AppsFlyer as a map and to the other two as a Bundle of strings. An error
                    // in the inner block is logged, and the calls after it are skipped.
                    JSONObject json = new JSONObject(mes);
                    String customEventId="";
                    try {
                        customEventId = json.getString("CustomEventId");
                        if(json.has("CustomEventParams") && !TextUtils.isEmpty(json.getString("CustomEventParams"))){
                            String customEventParams = json.getString("CustomEventParams");
                            Log.i(TAG, "customEventId:" + customEventId + ", customEventParams:" + customEventParams);
                            // Gson parses every JSON number as a Double, so {"n":3} gives 3.0 in
                            // the map. The map is null when the text is not valid JSON.
                            Map<String, Object> mapPa = json2map(customEventParams);
                            Log.d(TAG, "json2map: "+mapPa);
                            //af接口
                            sdkInstance.appsFlyerEvent(customEventId,mapPa);

                            Bundle eventBundle = new Bundle();
                            //解析json
                            JSONObject map_json = new JSONObject(customEventParams);

                            // Every value goes into the Bundle as a string through optString. For
                            // example, {"lv":3} stores "3", and a nested object is stored as its
                            // JSON text.
                            for (Iterator<String> iterator = map_json.keys(); iterator.hasNext();){
                                String key = iterator.next();
                                String value = map_json.optString(key);
                                Log.d(TAG, "key: "+key+",value:"+value);

                                eventBundle.putString(key,value);

                            }

                            QuickGameManager.getInstance().logEvent(customEventId,eventBundle);
                            QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent(customEventId,eventBundle);

                        }else{
                            // Without parameters, the event goes to each back end with no payload.
                            Log.d(TAG, "customEventId: "+customEventId);
                            sdkInstance.appsFlyerEvent(customEventId,null);
                            QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent(customEventId,null);
                            QuickGameManager.getInstance().logEvent(customEventId);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

                break;
            // bindEventId chooses the account: "Google" binds with "8", "Facebook" with "6", and
            // "MailBox" with "13". Each one first sets its pending flag, which onBindInfoChanged
            // reads and clears. Any other value does nothing here.
            case 1002:
                try {
                    JSONObject json = new JSONObject(mes);
                    //绑定回调
                    String bindType="";
                    if (json.has("bindEventId")){
                        bindType = json.getString("bindEventId");
                    }
                    Log.d(TAG, "bindType: "+bindType);
                    if (!TextUtils.isEmpty(bindType)&&bindType.equals("Google")){
                        isGooglePush=true;
                        //绑定Google
                        QuickGameManager.getInstance().bindUser("8");
                    }else if (!TextUtils.isEmpty(bindType)&&bindType.equals("Facebook")){
                        isFacebookPush=true;
                        //绑定Facebook
                        QuickGameManager.getInstance().bindUser("6");
                    }else if (!TextUtils.isEmpty(bindType)&&bindType.equals("MailBox")){
                        isEmailPush=true;
                        //绑定MailBox
                        QuickGameManager.getInstance().bindUser("13");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        //自定义事件
        if (msgID == 1000 || msgID == 1002) {
            JSONObject json = null;
            try {
                json = new JSONObject(mes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null)
                return;


            try {
                String value = "";
                if(json.has("CustomDataValue"))
                    value = json.getString("CustomDataValue");
                String type = "";
                if(json.has("CustomDataType"))
                    type = json.getString("CustomDataType");
                Log.e(TAG,"CustomDataValue: "+ value + ",CustomDataType : " + type);

                // value becomes a suffix; for example, "10" yields af_accumulated_10,
                // fb_accumulated_10 and ga4f_accumulated_10.
                if(type!=null && type.equals("OtherCustomEvents")){
                    String afOtherKey = "af_accumulated_"+value;
                    String fbKey = "fb_accumulated_"+value;
                    String  ga4f_accumulated="ga4f_accumulated_"+value;


                    //af
                    sdkInstance.appsFlyerEvent(afOtherKey,null);
                    //fb
                    sdkInstance.logEvent(fbKey);
                    //ga4f
                    QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent(ga4f_accumulated,null);
                }

                // value is added after each prefix; for example, "boss" yields af_boss, fb_boss
                // and ga4f_boss.
                if (type!=null&&type.equals("SpecialCustomEvents")){
                    Log.d(TAG, "SpecialCustomEvents: "+value);
                    String afSpecialEvents="af_"+value;
                    String ga4f_SpecialEvents="ga4f_"+value;
                    String fb_SpecialEvent="fb_"+value;
                    //af
                    sdkInstance.appsFlyerEvent(afSpecialEvents,null);
                    //fb
                    sdkInstance.logEvent(fb_SpecialEvent);
                    //ga4f
                    QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent(ga4f_SpecialEvents,null);
                }


                if(type!=null && type.equals("add_friend")){
                    //af
                    sdkInstance.appsFlyerEvent("af_add_friend",null);
                    sdkInstance.logEvent("fb_add_friend");
                    QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_add_friend",null);
                }

                if(type!=null && type.equals("invite_friend_fighting")){
                    //af
                    sdkInstance.appsFlyerEvent("af_invite_friend_fighting",null);
                    sdkInstance.logEvent("fb_invite_friend_fighting");
                    QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_invite_friend_fighting",null);
                }

                if(type!=null && type.equals("complete_chapter01")){
                    //af
                    sdkInstance.appsFlyerEvent("af_complete_chapter01",null);
                    sdkInstance.logEvent("fb_complete_chapter01");
                    QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_complete_chapter01",null);
                }

                //fb分享
                if(type!=null && type.equals("FBShare")){
                    // The share events are logged whether or not a post is made. A post is made
                    // only when value is non-empty, and only a success is reported to the game,
                    // with a null payload.
                    sdkInstance.appsFlyerEvent("af_share",null);

                        Bundle bundle = new Bundle();
                        bundle.putString("fb_level", "fb_share");
                        sdkInstance.logEvent( "fb_mobile_level_achieved",bundle);

                    if(value!=null && !TextUtils.isEmpty(value)){
                        sdkInstance.facebookSharePost(mContext, value, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                Log.d(TAG, "onShareSuccess: ");
                                PlatformInterface.sendU3dMessage("onShareSuccess", null);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(FacebookException error) {

                            }
                        });
                    }
                }


                //广告
                if (type!=null&&type.equals("ADView")){
                    // af
                    sdkInstance.appsFlyerEvent("af_ad_view",null);
                    //fb
                    sdkInstance.logEvent("fb_ad_view");
                }

                //FB跳转
                if (type!=null&&type.equals("FBJump")){
                    FaceBookPageID=PlatformInterface.GetOverseaSdkCfg("FaceBookPageID");
                    if (FaceBookPageID!=null&&!TextUtils.isEmpty(FaceBookPageID)){
                        value=FaceBookPageID;
                    }
                    Intent intent = null;
                    String url="";
                    try {
                        url="fb://page/"+value;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        Log.d(TAG, "url: "+url);
                    } catch(Exception e) {
                        url="https://www.facebook.com/"+value;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        Log.d(TAG, "url: "+url+", Exception: "+e);
                        mContext.startActivity(intent);
                    }
                }

                //FB加入群组
                if (type!=null&&type.equals("FBJoinGroups")){
                    // value is used as the full URI, and nothing is added in front of it.
                    Intent joinGroupIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    mContext.startActivity(joinGroupIntent);
                }

                //DC跳转
                if (type!=null&&type.equals("DCJump")){
                    Log.i(TAG, "DCJump:" + mes);
                    // The DC link is likewise opened directly from value.
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    Log.d(TAG, "DCUrl: " + value);
                    Uri content_url = Uri.parse(value);
                    intent2.setData(content_url);
                    mContext.startActivity(intent2);
                }

                //广告点击
                if (type!=null&&type.equals("ADClick")){

                    // An ad click is logged to all three back ends, unlike ADView, which logs to
                    // two.
                    Log.i(TAG, "af_ad_click:" + mRoleLevel);
                    //af
                    sdkInstance.appsFlyerEvent("af_ad_click",null);

                    //fb
                    sdkInstance.logEvent("fb_ad_click");
                    //firebase
                    QuickGameManager.getInstance().getFirebaseManager(mContext).logCustomEvent("ga4f_ad_click",null);
                }




            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * json字符串转map对象
     *
     * @param json json字符串
     * @return Map<String, Object>
     */
    public static Map<String, Object> json2map(String json) {
        // Returns null on a syntax error. Gson also returns null for empty input, and callers pass
        // that null on as it is.
        Map<String, Object> map = null;
        try {
            map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return map;
    }



    /**
     * 上报用户游戏信息
     * @param isNew
     * @param enterGame
     */
    private void DoReportUserGameInfoData(boolean isNew, boolean enterGame) {
        // The whole report is skipped while the game has no role ID. Neither AppsFlyer, FBTools
        // nor the SDK hears about a role until one exists.
        String roleId = PlatformInterface.getRoleID();
        if (IsStringEmpty(roleId))
            return;

        String roleName = PlatformInterface.getRoleName();
        if (IsStringEmpty(roleName))
            roleName = "emptyName";

        // The level is reset to "1" and then replaced by the game's level. A level stored earlier
        // by message 5 is therefore dropped when the game reports none.
        mRoleLevel = "1";
        String roleLevel = PlatformInterface.getLevel();
        if (!IsStringEmpty(roleLevel))
            mRoleLevel = roleLevel;

        String roleCtime = PlatformInterface.getRoleCreateTime();
        int createTime = 0;
        if (!IsStringEmpty(roleCtime))
            createTime = Integer.parseInt(roleCtime);

        String areaId = "1";
        String aid = PlatformInterface.getAreaID();
        if (!IsStringEmpty(aid))
            areaId = aid;

        String areaName = PlatformInterface.getAreaName();
        if (IsStringEmpty(areaName))
            areaName = "1区";

        // vip 等级
        String vipLevel = PlatformInterface.getVipLv();
        if (IsStringEmpty(vipLevel))
            vipLevel = "0";

        // 仙玉余额
        String roleBalance = "0";
        String roleB = PlatformInterface.getRMBVal();
        if (!IsStringEmpty(roleB))
            roleBalance = roleB;

        // 仙盟
        String rolePartyName = PlatformInterface.getGameUnionName();
        if (IsStringEmpty(rolePartyName))
            rolePartyName = "emptyParty";

        //上报af及fb信息
        if (isNew||enterGame) {

            //上报af 信息
            RoleInfo info = new RoleInfo();
            info.setRole_id(roleId);
            info.setRole_level(mRoleLevel);
            info.setRole_name(roleName);
            info.setServer_id(areaId);
            info.setServer_name(areaName);
            info.setUsername(mUserName);
            info.setUuid(mUuid);

            SPGameEvent.SPEVENT.setRoleInfo(info);
            Log.i(TAG,"Alex setRoleInfo:"+info);

            //上报fb信息
            RoleBean roleBean = new RoleBean();
            roleBean.setRole_id(roleId);
            roleBean.setServer_id(areaId);
            roleBean.setUuid(mUuid);
            roleBean.setRole_name(roleName);
            FBTools.FB_TOOLS.setRoleBean(roleBean);
        }
        //上报QG 角色信息
        QGRoleInfo role = new QGRoleInfo();
        role.setRoleId(roleId);
        role.setRoleName(roleName);
        role.setRoleLevel(this.mRoleLevel);
        role.setServerId(areaId);
        role.setServerName(areaName);
        role.setVipLevel(vipLevel);
        role.setRoleBalance(roleBalance);
        role.setRolePartyName(rolePartyName);

        // Role info is submitted only after a login has set the uid.
        if (mUuid!=null&&!TextUtils.isEmpty(mUuid)){
            sdkInstance.submitRoleInfo(mUuid,role);
        }

    }

    /**
     * 退出游戏
     * @return
     */
    @Override
    public int exitGame() {
        Log.d(TAG, "exitGame: ");
        // Tells the platform to exit right away with true and shows no SDK exit dialog. It always
        // returns 1.
        PlatformInterface.OnPlatformExit(true);
        return 1;
    }

    /**
     * Only null or zero length counts as empty. A string of spaces is treated as a value.
     */
    private boolean IsStringEmpty(String check) {
        return (check == null || check.isEmpty());
    }

    /**
     * The pending-bind flags are set by message 1002 and cleared by onBindInfoChanged once the
     * game has been told, so a bind change that is not requested is not reported.
     */
    private boolean isFacebookPush=false;
    private boolean isGooglePush=false;
    private boolean isEmailPush=false;



    /**
     * 国家信息
     * @return
     */
    @Override
    public String getSdkCountryInfo() {
        // Delegates to the SDK, which needs init to have run.
        return sdkInstance.getCountryInfo();
    }

    private void DoGetVerifiedInfo() {

    }


    @Override
    public void preventIndulge() {
    }

    /**
     * Asks Play for review info and then launches the review flow on mContext. A failed request is
     * only logged. mContext must already be set by initWithInstance.
     */
    public static void RequestStoreReview()
    {
        final ReviewManager manager = ReviewManagerFactory.create(mContext);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if(task.isSuccessful())
                {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(mContext, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                        }
                    });
                }
                else
                {
                    // Something went wrong
                    Log.e("review", "Connection failed");
                }
            }
        });
    }

    public static void LaunchAppDetail(String appPkg, String marketPkg)
    {
        try{
            if(TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if(!TextUtils.isEmpty(marketPkg))//如果不设置packgename，则是手机中默认的应用市场来处理此intent
            {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }catch (Exception e){
           e.printStackTrace();
        }

    }

    public static void savePhotos(Context context, File imgFile)
    {
        if((imgFile != null) && imgFile.exists()){
            String filePath = imgFile.getAbsolutePath();
            String fileName = imgFile.getName();

            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath,
                        fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        }
    }

    @Override
    public void reslutFacebookLikeFail() {

    }
    @Override
    public void reslutFacebookInviteFail() {

    }
    @Override
    public void reslutFacebookShareFail() {

    }
    @Override
    public void reqSpringGameFBAct(int type,boolean isAward) {

        // Nothing is done before the first list has arrived, or for a type that the list lacks.
        ActivityBean actBean = GetActBeanByType(String.valueOf(type));
        if(actBean == null || IsStringEmpty(actBean.getType())) return;

        // An award request claims the award by activity id and returns without running the share,
        // like or invite action.
        if(isAward){
            FBTools.FB_TOOLS.getAward(actBean.getId(),mContext);
            return;
        }

        // Type 1 shares, 2 opens the like page, and 3 opens the invite-friends dialog. Any other
        // type does nothing.
        switch (String.valueOf(type))
        {
            case "1":
            {
                Log.i(TAG,"reqSpringGameFBAct1,:"+actBean.getShare_url());
                FBTools.FB_TOOLS.shareContent(actBean.getShare_url(),mContext,actBean.getId());
                break;
            }
            case "2":
            {
                Log.i(TAG,"reqSpringGameFBAct2,:"+actBean.getShare_url());
                FBTools.FB_TOOLS.openLike(mContext,actBean.getFb_link(),actBean.getShare_url(),actBean.getId());
                break;
            }
            case "3":
            {
                Log.i(TAG,"reqSpringGameFBAct3,:"+actBean.getShare_url());
                FBTools.FB_TOOLS.openInvitableFriends(mContext,actBean.getShare_url(),actBean.getId());
                break;
            }
        }
    }

    @Override
    public void reslutFacebookShareSuccess() {

        // A successful share, like or award asks for the list again, so reslutActivityList sends
        // the game updated statuses.
        FBTools.FB_TOOLS.getActivityList("0",mContext);
    }
    @Override
    public void relutFacebookLikeFail() {

    }
    @Override
    public void reslutFacebookLikeSuccess() {

        FBTools.FB_TOOLS.getActivityList("0",mContext);
    }

    @Override
    public void reslutActivityList(List<ActivityBean> actList) {

        // The new list replaces the old one and is what GetActBeanByType searches from now on.
        m_fbActList = actList;
        Log.i(TAG,"reslutActivityList,:"+m_fbActList.size());
        try {
            JSONObject jObject = new JSONObject();
            ActivityBean actBean =  GetActBeanByType("1");
            if(actBean == null)
            {
                jObject.put("ShareType","1");
                jObject.put("ShareStatus",0);
                jObject.put("ThumbUpType","2");
                jObject.put("ThumbUpStatus",0);
                jObject.put("InvitedType","3");
                jObject.put("InvitedStatus",0);
                Log.i(TAG,"reslutActivityList,bean == null:"+jObject);
                PlatformInterface.sendU3dMessage("OnFBShareAndThumbUp", jObject);
                return;
            }

            // For each of types "1", "2" and "3", a bean with a non-empty type sends its own type
            // and status; otherwise the default type string and status 0 are sent. Example: a list
            // holding only type "2" with status 1 gives ShareType "1"/0, ThumbUpType "2"/1 and
            // InvitedType "3"/0, provided a new empty bean carries no type.
            if(!IsStringEmpty(actBean.getType()))
            {
                jObject.put("ShareType",actBean.getType());
                jObject.put("ShareStatus",actBean.getStatus());
            }else
            {
                jObject.put("ShareType","1");
                jObject.put("ShareStatus",0);
            }

            actBean =  GetActBeanByType("2");
            if(!IsStringEmpty(actBean.getType()))
            {
                jObject.put("ThumbUpType",actBean.getType());
                jObject.put("ThumbUpStatus",actBean.getStatus());
            }else
            {
                jObject.put("ThumbUpType","2");
                jObject.put("ThumbUpStatus",0);
            }

            actBean =  GetActBeanByType("3");
            if(!IsStringEmpty(actBean.getType()))
            {
                jObject.put("InvitedType",actBean.getType());
                jObject.put("InvitedStatus",actBean.getStatus());
            }else
            {
                jObject.put("InvitedType","3");
                jObject.put("InvitedStatus",0);
            }
            Log.i(TAG,"reslutActivityList,:"+jObject);
            // The game always receives all six keys in one OnFBShareAndThumbUp message.
            PlatformInterface.sendU3dMessage("OnFBShareAndThumbUp", jObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reslutAwardFail() {

    }

    @Override
    public void reslutAwardSuccess() {

        FBTools.FB_TOOLS.getActivityList("0",mContext);
    }

    private  ActivityBean GetActBeanByType(String type){

        // Returns the first bean with the given type, a new empty bean when none matches, or null
        // before the first list has arrived. A bean whose type is null throws.
        if (m_fbActList == null) return null;
        ActivityBean tmpActBean;
        // A linear scan with exact string comparison. When two beans share a type, the first one
        // wins.
        for(int i =0;i<m_fbActList.size();i++)
        {
            tmpActBean = m_fbActList.get(i);
            if(tmpActBean.getType().equals(type)){
                return tmpActBean ;
            }
        }
        return new ActivityBean();
    }

}
