/*
 * Holds the attached view and an RxJava subscription set. detachView clears the subscriptions and
 * drops the view. The vOnFail, vLoading and vMissLoad helpers forward to the view only while one
 * is attached, so calls made after detach are dropped.
 */
package com.elvitix.mvp;

import rx.subscriptions.CompositeSubscription;

public class BaseMvpPresenter<V extends IBaseView> implements Presenter<V> {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    public V mvpView;

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        mSubscriptions.clear();
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public void vOnFail(int code, String msg, long requestCode) {
        if (mvpView != null)
            mvpView.vOnFail(code, msg, requestCode);
    }

    public void vLoading(String msg, long requestCode) {
        if (mvpView != null)
            mvpView.loading(msg, requestCode);
    }

    public void vMissLoad() {
        if (mvpView != null)
            mvpView.missLoad();
    }


}
