/*
 * Subscribes a request Observable through addSubscription and forwards each callback to the
 * attached view. Each call carries the caller's type string so the view can tell requests apart.
 */
package com.sdk.appsflyer.presenter;

import com.sdk.appsflyer.http.IView;
import com.sdk.appsflyer.http.SubscriberHttpCallData;

import rx.Observable;

public abstract class CommonIViewPersenter extends BasePresenter<IView>{

	public CommonIViewPersenter(IView iView) {
		super(iView);
	}

	public <T> void commonIViewReslut(Observable postPublishedComments,final String type) {

		   addSubscription(postPublishedComments, new SubscriberHttpCallData<T>() {

			@Override public void onCom() {
				
				// Every forward is skipped while baseView is null; completion also dismisses the
				// view's dialog.
				if(baseView!=null){
					baseView.onCompleted(type);
					baseView.dismissDialog();
				}
			}

			@Override public void onFail(String msg,int code) {

				if (baseView != null){
					baseView.failData(code,msg,type);
				}
			}

			@Override  public void onSuccessData(int code, String msg, T dataBean) {
				if(baseView!=null){
					baseView.onSuccueesData(code, msg, dataBean, type);
				}
			}
		});

	}
}
