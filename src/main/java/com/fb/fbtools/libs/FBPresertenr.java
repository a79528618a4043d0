package com.fb.fbtools.libs;

import android.content.Context;
import android.text.TextUtils;

import com.fb.fbtools.libs.http.HttpClient;
import com.fb.fbtools.libs.http.JSONNetData;
import com.google.gson.JsonObject;
import com.sdk.appsflyer.http.Bean;
import com.sdk.appsflyer.http.IView;
import com.sdk.appsflyer.presenter.CommonIViewPersenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * FBTools' server calls for the Facebook activities. Each request is signed with FBTools' app key
 * and carries the app id, the game id and the role; each reply reaches the view under its action
 * type. The server's base URL is the manifest meta-data ServerUrl.
 */
public class FBPresertenr extends CommonIViewPersenter {

    interface Api {
        @POST("{action}")
        Observable<Bean<JsonObject>> post(@Path("action") String action, @Body JsonObject body);

        @POST("activityList")
        Observable<Bean<List<ActivityBean>>> activityList(@Body JsonObject body);
    }

    public FBPresertenr(IView iView) {
        super(iView);
    }

    private Api api(Context context) {
        return HttpClient.createJsonApi(FBTools.FB_TOOLS.getMetaData(context).getString("ServerUrl"), Api.class);
    }

    private JsonObject body(RoleBean roleBean, String... pairs) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", FBTools.FB_TOOLS.getAppId());
        map.put("game_id", FBTools.FB_TOOLS.getGameId());
        map.put("role_id", roleBean.getRole_id());
        map.put("server_id", roleBean.getServer_id());
        map.put("uuid", roleBean.getUuid());
        map.put("role_name", roleBean.getRole_name());
        map.put("activity_id", roleBean.getActivity_id());
        map.put("type", roleBean.getType());
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        // a null is signed as "null" but left out of the JSON body, so the sign would not match
        map.values().removeIf(Objects::isNull);
        return JSONNetData.getNetData(map);
    }

    public void getActivityList(RoleBean roleBean) {
        commonIViewReslut(api(FBTools.FB_TOOLS.getmContext()).activityList(body(roleBean)), "activityList");
    }

    public void userShare(RoleBean roleBean) {
        commonIViewReslut(api(FBTools.FB_TOOLS.getmContext()).post("share", body(roleBean)), "Share");
    }

    public void userLikes(RoleBean roleBean) {
        commonIViewReslut(api(FBTools.FB_TOOLS.getmContext()).post("like", body(roleBean)), "Likes");
    }

    public void saveInviteAwardData(Context context, List<String> recipients, RoleBean roleBean) {
        String friends = TextUtils.join(",", recipients);
        commonIViewReslut(api(context).post("invite", body(roleBean, "recipients", friends)), "INVITE");
    }

    public void getAward(RoleBean roleBean, String actionType) {
        commonIViewReslut(api(FBTools.FB_TOOLS.getmContext()).post("award", body(roleBean)), actionType);
    }

    /**
     * The list brought up to date by a reply, as the server keeps it: the activity activityId
     * moves on one status (done, then reward taken); inviteNum, when above 0, is the invite
     * activity's count of invited friends, which makes it done once it reaches its target.
     */
    public List<ActivityBean> getAwardList(List<ActivityBean> list, int inviteNum, Context context, RoleBean roleBean, int activityId) {
        if (list == null) {
            return new ArrayList<>();
        }
        for (ActivityBean bean : list) {
            if (activityId != 0 && bean.getId() == activityId && bean.getStatus() < 2) {
                bean.setStatus(bean.getStatus() + 1);
            }
            if (inviteNum > 0 && String.valueOf(bean.getId()).equals(roleBean.getActivity_id())) {
                bean.setInvite_num(inviteNum);
                if (bean.getStatus() == 0 && inviteNum >= bean.getNum()) {
                    bean.setStatus(1);
                }
            }
        }
        return list;
    }
}
