/*
 * Adapts an RxJava Subscriber of Bean<T> into three callbacks: onSuccessData with the unwrapped
 * code, message and data, onFail with a message and type, and onCom on completion.
 */
package com.fb.fbtools.libs.http;

import com.sdk.appsflyer.http.Bean;

import rx.Subscriber;

public abstract class SubscriberHttpCallData<T> extends Subscriber<Bean<T>> {

    @Override
    public void onCompleted() {
        onCom();
    }

    public abstract void onCom();

    @Override
    public void onNext(Bean<T> baseBean) {
        try {
            // Exceptions thrown by onSuccessData are caught and logged here, so they never reach
            // onError.
            onSuccessData(baseBean.getCode(), baseBean.getMessage(), baseBean.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            String msg;
            if (e != null) {
                e.printStackTrace();
                msg = e.getMessage();
                if (msg != null) {
                    // None of these branches change msg; every error reaches onFail with the raw
                    // message and type 1000, and a null message is passed on as null.
                    if ("timeout".equals(msg)) {
                        //访问超时
                    } else if (msg.indexOf("java.net.ConnectException") != -1) { //网络不可用
                        //访问超时
                    } else if (msg.indexOf("java.net.SocketTimeoutException") != -1) { //网络不可用且连接超时
                        //网络不稳定，请检测网络后再试
                    } else if (msg.indexOf("failed") != -1) { //服務不可用
                        //服务器异常
                    } else if (msg.indexOf("Failed to connect to") != -1) { //无法连接
                        //服务器异常
                    } else {
                        //服务器繁忙，请稍后再试
                    }
                }
            } else {
                msg = "";
            }
            onFail(msg, 1000);
        } catch (Exception e1) {
            // If onFail itself throws, it is called a second time with an empty message.
            onFail("", 1000);
            e1.printStackTrace();
        }
    }

    /**
     * @param str  失败原因
     * @param type 1000 未知错误
     */
    public abstract void onFail(String str, int type);


    /**
     * 自定义处理数据
     *
     * @param resultCode 返回接口的code
     * @param reMsg      返回接口的message
     * @param bean       返回接口的bean
     */
    public abstract void onSuccessData(int resultCode, String reMsg, T bean);
}
