/*
 * Adapts an RxJava subscriber of Bean responses into three callbacks. Completion goes to onCom,
 * and each item's code, message and data go to onSuccessData. Any error, including one thrown
 * while handling an item, goes to onFail with code 1000.
 */
package com.sdk.appsflyer.http;

import rx.Subscriber;

public abstract class SubscriberHttpCallData<T>  extends Subscriber<Bean<T>> {
	@Override
	public void onCompleted() {
		onCom();
	}
	public abstract void onCom();
	@Override
	public void onError(Throwable e) {
		try{
			String msg = "";
			if (e != null){
				e.printStackTrace();
				msg = e.getMessage();
				if (msg == null || "timeout".equals(msg)
						|| msg.indexOf("java.net.ConnectException") != -1
						|| msg.indexOf("java.net.SocketTimeoutException") != -1
						|| msg.indexOf("failed") != -1
						|| msg.indexOf("Failed to connect to")!= -1) {
				}
			}
			// A null throwable gives an empty message, and a throwable without a message passes
			// null.
			onFail(msg, 1000);
		}catch (Exception e1){
			// If building or delivering the failure throws, onFail is called again with an empty
			// message.
			onFail("", 1000);
			e1.printStackTrace();
		}
		
	}

	@Override
	public void onNext(Bean<T> vo) {
		try{
			// Exceptions from reading the bean or from onSuccessData are reported through onError.
			onSuccessData(vo.getCode(), vo.getMessage(), vo.data);
		}catch (Exception e){
			onError(e);
		}
	}

	public abstract void onFail(String msg, int code);

	public abstract void onSuccessData(int code, String msg, T dataBean);

}
