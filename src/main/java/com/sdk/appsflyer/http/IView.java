package com.sdk.appsflyer.http;

/**
 * Receives a presenter's request results, each tagged with the request's action type.
 */
public interface IView {

    void onSuccueesData(int code, String msg, Object data, String type);

    void failData(int code, String msg, String type);

    void onCompleted(String type);

    void dismissDialog();
}
