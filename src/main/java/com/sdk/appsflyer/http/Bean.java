package com.sdk.appsflyer.http;

/**
 * A server reply: {code, message, data}.
 */
public class Bean<T> {
    private int code;
    private String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
