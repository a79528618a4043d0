/*
 * Single-instance hub that connects a game to Facebook sharing, page likes and game requests, and
 * to a reward service reached through FBPresertenr. The host calls initFacebook once and
 * setRoleBean before any action. Each action stores its activity id on the shared RoleBean, then
 * either opens a Facebook UI or asks the presenter directly. Share and request dialog results come
 * back through a lazily created CallbackManager, which only fires if the host forwards
 * onActivityResult; likes are reported from onRestart. Server replies arrive in onSuccueesData,
 * which refreshes the cached activity list and notifies the IFBReslut listener.
 */
package com.fb.fbtools.libs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.sdk.appsflyer.http.IView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The single enum constant FB_TOOLS makes every field below process-wide state shared by all
 * callers, so the last Context, role and listener set by any caller win.
 */
public enum FBTools implements IView {
    FB_TOOLS;

    /**
     * Presenter that performs the reward requests; always obtain it through getFbPresertenr,
     * because this field stays null until that first call creates it with this instance as its
     * IView.
     */
    private FBPresertenr fbPresertenr;
    /**
     * Listener for results; while it is null, onSuccueesData drops every reply and dialog errors
     * are ignored.
     */
    private IFBReslut ifbReslut;

    /**
     * Shared request payload; it must be set through setRoleBean before openLike, getAward,
     * getActivityList, shareContent or openInvitableFriends, which all write to it without a null
     * check.
     */
    private RoleBean roleBean;
    /**
     * Last activity list; replies pass it to the presenter's getAwardList and replace it with the
     * returned list.
     */
    private List<ActivityBean> activityBeanList;

    public Context getmContext() {
        return mContext;
    }

    private Context mContext;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * Set by openLike and consumed once by onRestart, so the like is reported when the host
     * activity comes back to the foreground.
     */
    private boolean isLike = false;//home Like

    public FBPresertenr getFbPresertenr() {
        if (fbPresertenr == null) {
            fbPresertenr = new FBPresertenr(this);
        }
        return fbPresertenr;
    }

    //初始化Facebook
    public void initFacebook(Application application, Context context, boolean isDebug) {
        // Must run before any request is signed, because getSign appends the appKey read here; the
        // Context stored here is later replaced by each action's application context.
        this.mContext = context;
        FacebookSdk.sdkInitialize(application);
        FacebookSdk.setIsDebugEnabled(isDebug);
        AppEventsLogger.activateApp(application);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        //获取Manifests内信息
        Bundle bundle = getMetaData(application);
        // A missing metadata entry leaves appId and appKey empty and gameId as "0", because
        // getMetaData returns an empty Bundle rather than null.
        this.appId = bundle.getString("AppID", "");
        // GameID is read with getInt, so a manifest value that Android stores as a string is not
        // found and the default 0 is used.
        this.gameId = String.valueOf(bundle.getInt("GameID", 0));
        this.appKey = bundle.getString("AppKey", "");
    }

    /**
     * Returns the application's manifest meta-data, or an empty Bundle when the package is not
     * found or has none, so callers never receive null.
     */
    public Bundle getMetaData(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app == null || app.metaData == null) {
                return new Bundle();
            } else {
                return app.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    ////facbook APP_ID 配置文件有
    private String appId;

    public String getAppId() {
        return appId;
    }

    //game id
    private String gameId;

    public String getGameId() {
        return gameId;
    }

    //app key
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    /**
     * open facebook home
     *
     * @param pageId
     * @param url
     */
    public void openLike(Activity context, String pageId, String url, int activity_id) {
        // Stores the activity id as a string for the later userLikes call made from onRestart.
        roleBean.setActivity_id(activity_id + "");
        mContext = context.getApplicationContext();
        isLike = true;
        openHome(context, pageId, url);
    }

    /**
     * Opens the page in the Facebook app when pageId is non-empty; otherwise loads url in
     * FBToolsWebActivity.
     */
    public void openHome(Activity context, String pageId, String url) {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId)));
            } else {
                Intent intent = new Intent(context, FBToolsWebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(context, FBToolsWebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * onRestart for Like
     */
    public void onRestart() {
        // The flag is cleared before the request so later restarts do not report the same like
        // twice.
        if (isLike) {
            isLike = false;
            getFbPresertenr().userLikes(roleBean);
        }
    }


    /**
     * get AWRD
     */
    public void getAward(int id, Context context) {
        mContext = context.getApplicationContext();
        // The action type passed here routes the reply to the GETAWARD branch of onSuccueesData.
        roleBean.setActivity_id(id + "");
        getFbPresertenr().getAward(roleBean, "GETAWARD");//领取奖励
    }

    //get activity list
    public void getActivityList(String type, Context context) {
        mContext = context.getApplicationContext();
        // The type remains on the shared RoleBean after this call.
        roleBean.setType(type);//活动类型
        getFbPresertenr().getActivityList(roleBean);
    }

    /**
     * share for facebook
     *
     * @param link
     */
    public void shareContent(String link, Activity context, int activity_id) {
        roleBean.setActivity_id(activity_id + "");
        mContext = context.getApplicationContext();
        //facebook 回调
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create();
        // A new dialog is built per share, but all dialogs register on the same CallbackManager,
        // so results only arrive if the host forwards onActivityResult to this class.
        shareDialog = new ShareDialog(context);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Only a completed share is reported to the server; a cancel does nothing.
                getFbPresertenr().userShare(roleBean);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (ifbReslut != null) {
                    ifbReslut.reslutFacebookShareFail();
                }
            }
        });
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();
        shareDialog.show(content);
    }

    /**
     * send for facebook
     *
     * @param destText
     */
    public void openInvitableFriends(Activity context, String destText, int activity_id) {
        // Unlike shareContent, mContext is not updated here; the activity is passed straight to
        // saveInviteAwardData instead.
        roleBean.setActivity_id(activity_id + "");
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create();

        GameRequestDialog gameRequestDialog = new GameRequestDialog(context);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // The recipient ids returned by the request dialog go to the presenter together
                // with the role data.
                getFbPresertenr().saveInviteAwardData(context, result.getRequestRecipients(), roleBean);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (ifbReslut != null) {
                    ifbReslut.reslutFacebookInviteFail();
                }
            }
        });
        GameRequestContent gameRequestContent = new GameRequestContent.Builder().setMessage(destText).build();
        gameRequestDialog.show(gameRequestContent);
    }

    @Override
    public void onSuccueesData(int code, String msg, Object clss, String actionType) {
        if (ifbReslut != null) {
            // actionType selects the branch; an unknown type matches no case and produces no
            // callback. Each branch casts clss to the shape it expects, a JsonObject or a
            // List<ActivityBean>.
            switch (actionType) {
                case "Share":
                    if (code == 200) {
                        JsonObject jsonObject = (JsonObject) clss;
                        int state = jsonObject.get("state").getAsInt();
                        int finish = jsonObject.get("finish").getAsInt();
                        // Example: a reply with state 1 and finish 2 refreshes the list using that
                        // reply's activity_id; any other pair resends the cached list unchanged,
                        // and the success callback fires either way.
                        if (state == 1 && finish == 2) {
                            activityBeanList = getFbPresertenr().getAwardList(activityBeanList, 0, mContext, roleBean, jsonObject.get("activity_id").getAsInt());
                            ifbReslut.reslutActivityList(activityBeanList);
                        } else {
                            ifbReslut.reslutActivityList(activityBeanList);
                        }
                        ifbReslut.reslutFacebookShareSuccess();
                    } else {
                        ifbReslut.reslutFacebookShareFail();
                    }
                    break;
                case "Likes":
                    if (code == 200) {
                        JsonObject jsonObject = (JsonObject) clss;
                        int state = jsonObject.get("state").getAsInt();
                        int finish = jsonObject.get("finish").getAsInt();
                        if (state == 1 && finish == 2) {
                            activityBeanList = getFbPresertenr().getAwardList(activityBeanList, 0, mContext, roleBean, jsonObject.get("activity_id").getAsInt());
                            ifbReslut.reslutActivityList(activityBeanList);
                        } else {
                            ifbReslut.reslutActivityList(activityBeanList);
                        }
                        ifbReslut.reslutFacebookLikeSuccess();
                    } else {
                        ifbReslut.relutFacebookLikeFail();
                    }
                    break;
                case "INVITE":
                    if (code == 200) {
                        JsonObject jsonObject = (JsonObject) clss;
                        // A 200 reply without invite_num produces no callback at all.
                        if (jsonObject.has("invite_num")) {
                            int invite_num = jsonObject.get("invite_num").getAsInt();
                            if (invite_num > 0) {
                                // invite_num is passed as the count argument with activity id 0;
                                // when invite_num is 0 the cached list is resent instead.
                                activityBeanList = getFbPresertenr().getAwardList(activityBeanList, invite_num, mContext, roleBean, 0);
                                ifbReslut.reslutActivityList(activityBeanList);
                            } else {
                                ifbReslut.reslutActivityList(activityBeanList);
                            }
                        }
                    } else {
                        ifbReslut.reslutFacebookInviteFail();
                    }
                    break;
                case "activityList":
                    // Here clss is the list itself; a null list is reported as an empty ArrayList
                    // rather than null.
                    activityBeanList = (List<ActivityBean>) clss;
                    if (activityBeanList != null) {
                        activityBeanList = getFbPresertenr().getAwardList(activityBeanList, 0, mContext, roleBean, 0);
                        ifbReslut.reslutActivityList(activityBeanList);
                    } else {
                        ifbReslut.reslutActivityList(new ArrayList<>());
                    }
                    break;
                case "GETAWARD":
                    if (code == 200) {
                        JsonObject jsonObject = (JsonObject) clss;
                        // Unlike Share and Likes, the list is refreshed on every 200 reply with no
                        // state check.
                        activityBeanList = getFbPresertenr().getAwardList(activityBeanList, 0, mContext, roleBean, jsonObject.get("activity_id").getAsInt());
                        ifbReslut.reslutActivityList(activityBeanList);
                        ifbReslut.reslutAwardSuccess();
                    } else {
                        ifbReslut.reslutAwardFail();
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing, and neither does onCompleted below; failData reports a failed request to
     * ifbReslut as the fail callback of its action.
     */
    @Override
    public void dismissDialog() {

    }

    @Override
    public void failData(int code, String msg, String actionType) {
        if (ifbReslut != null) {
            switch (actionType) {
                case "Share":
                    ifbReslut.reslutFacebookShareFail();
                    break;
                case "Likes":
                    ifbReslut.relutFacebookLikeFail();
                    break;
                case "INVITE":
                    ifbReslut.reslutFacebookInviteFail();
                    break;
                case "GETAWARD":
                    ifbReslut.reslutAwardFail();
                    break;
            }
        }
    }

    @Override
    public void onCompleted(String actionType) {

    }

    /**
     * The host activity must call this from its own onActivityResult; before any dialog has been
     * opened the manager is null and the call is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    public void setIfbReslut(IFBReslut ifbReslut) {
        this.ifbReslut = ifbReslut;
    }

    public void setRoleBean(RoleBean roleBean) {
        this.roleBean = roleBean;
    }
}
