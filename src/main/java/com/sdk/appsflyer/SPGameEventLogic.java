/*
 * Sends SPGameEvent's two requests: the init, and the event log. Each request starts from
 * gameParams' app and game ids, has its own fields added, is turned into a request body by
 * JSONNetData and is posted through a Retrofit Api to the action path. CommonIViewPersenter passes
 * each reply to the view under a type string, "initData" or "commitData".
 */
package com.sdk.appsflyer;

import com.google.gson.JsonObject;
import com.sdk.appsflyer.http.Bean;
import com.sdk.appsflyer.http.HttpClient;
import com.sdk.appsflyer.http.HttpConfig;
import com.sdk.appsflyer.http.IView;
import com.sdk.appsflyer.http.JSONNetData;
import com.sdk.appsflyer.presenter.CommonIViewPersenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * SPGameEvent's server calls: the init that tells whether event logging is on, and the event log.
 * The server's base URL is the manifest meta-data ServerUrl.
 */
public class SPGameEventLogic extends CommonIViewPersenter {

    /**
     * A single endpoint serves both actions; the action text becomes the last path segment after
     * the base URL, and the reply is read as a Bean with a JSON object as its data.
     */
    interface Api {
        @POST("{action}")
        Observable<Bean<JsonObject>> post(@Path("action") String action, @Body JsonObject body);
    }

    public SPGameEventLogic(IView iView) {
        super(iView);
    }

    /**
     * Builds a new client on each call, reading ServerUrl from the meta-data through
     * SPGameEvent.SPEVENT's context, so a request made before that context is set fails here.
     */
    private Api api() {
        String serverUrl = SPGameEvent.SPEVENT.getMetaData(SPGameEvent.SPEVENT.mContext).getString("ServerUrl");
        return HttpClient.createJsonApi(serverUrl, Api.class);
    }

    /**
     * Returns a new map on each call, so commitData can add its own fields without changing the
     * map that init used.
     */
    private Map<String, Object> gameParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", SPGameEvent.SPEVENT.getAppId());
        map.put("game_id", SPGameEvent.SPEVENT.getGameId());
        return map;
    }

    public void init() {
        commonIViewReslut(api().post("init", JSONNetData.getNetData(gameParams())), "initData");
    }

    /**
     * Every role argument may be null; the removeIf below drops it from the map before the body is
     * built.
     */
    public void commitData(String eventName, Map<String, Object> eventValue, String serverId, String serverName,
                           String roleName, String roleLevel, String roleId, String username, String uuid) {
        Map<String, Object> map = gameParams();
        map.put("event_name", eventName);
        // The event values go through the shared Gson as one JSON string, so a map such as
        // {"level": 5} is sent as the text {"level":5} in a single field.
        map.put("event_value", HttpConfig.HttpConfig.getGson().toJson(eventValue));
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("role_name", roleName);
        map.put("role_level", roleLevel);
        map.put("role_id", roleId);
        map.put("username", username);
        map.put("uuid", uuid);
        // a null is signed as "null" but left out of the JSON body, so the sign would not match
        map.values().removeIf(Objects::isNull);
        commonIViewReslut(api().post("event", JSONNetData.getNetData(map)), "commitData");
    }
}
