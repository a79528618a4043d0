package com.sdk.appsflyer.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * HttpClient's network interceptor: hands each request on as it is.
 */
public class K1InterceptorData implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
