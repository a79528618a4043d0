package com.sdk.appsflyer.presenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the view and runs each request off the main thread, delivering its result on the main
 * thread.
 */
public abstract class BasePresenter<V> {

    public V baseView;

    public BasePresenter(V view) {
        this.baseView = view;
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
