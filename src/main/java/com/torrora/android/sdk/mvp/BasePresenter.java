/*
 * Holds the view passed to the constructor until detachView sets it to null.
 */
package com.torrora.android.sdk.mvp;

public abstract class BasePresenter<V> {

    protected V view;

    public BasePresenter(V v) {
        this.view = v;
    }

    public void detachView() {
        this.view = null;
    }
}
