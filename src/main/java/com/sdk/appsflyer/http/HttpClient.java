/*
 * Builds Retrofit service proxies for JSON APIs. Each createJsonApi call creates a new OkHttp
 * client and a new Retrofit instance that uses Gson conversion and RxJava call adaptation. It
 * stores that instance in the shared static field and returns the generated implementation of the
 * given interface.
 */
package com.sdk.appsflyer.http;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
	/**
	 * Both timeouts are in milliseconds: 5 * 1000 = 5000 ms, passed with TimeUnit.MILLISECONDS.
	 */
	public static final int CONNECT_TIME_OUT = 5 * 1000;
	public static final int READ_TIME_OUT = 5 * 1000;
	/**
	 * Every createJsonApi call replaces this, so it holds the most recently built instance.
	 */
	public static Retrofit retrofit;
	/**
	 *注意这里最好能单例实现，减少new对象的开销。
	 */
	//用于获取JSON格式的请求
	public static <T> T createJsonApi(String baseUrl, Class<T> clas){
		retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.client(getOkHttpClient()).build();
		return retrofit.create(clas);
	}

	public static OkHttpClient getOkHttpClient() {
		return new OkHttpClient.Builder()
				.proxy(Proxy.NO_PROXY)
				.retryOnConnectionFailure(false)//不重试
				.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
				.connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
				.addNetworkInterceptor(new K1InterceptorData())
				.build();

	}

}
