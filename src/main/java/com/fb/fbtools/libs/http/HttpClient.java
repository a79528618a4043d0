/*
 * Builds Retrofit service proxies that exchange JSON through Gson and return RxJava observables.
 * They run over an OkHttp client that bypasses any proxy, never retries a failed connection, and
 * gives up after 5000 ms to connect or read.
 */
package com.fb.fbtools.libs.http;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import com.sdk.appsflyer.http.K1InterceptorData;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    public static final int CONNECT_TIME_OUT = 5000;
    public static final int READ_TIME_OUT = 5000;
    /**
     * Holds only the Retrofit from the latest createJsonApi call; every call builds a new one
     * along with a new OkHttp client.
     */
    public static Retrofit retrofit;

    public static <T> T createJsonApi(String baseUrl, Class<T> createClass) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        return retrofit.create(createClass);
    }

    public static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)//不走ip代理
                .retryOnConnectionFailure(false)//是否允许重试
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)//设置超时
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new K1InterceptorData())
                .build();
    }
}
