package com.sdk.appsflyer.http;

import com.google.gson.Gson;

/**
 * Shared settings of the http layer.
 */
public enum HttpConfig {
    HttpConfig;

    private final Gson gson = new Gson();

    public Gson getGson() {
        return gson;
    }
}
