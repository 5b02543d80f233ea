/*
 * Runs the favourites requests for CollectionContract.View: it subscribes to the model's
 * observables and passes results on to the view. Each request first clears mSubscriptions and then
 * adds its own subscription, so the latest request replaces the one held before it.
 */
package com.elvitix.ui.mine.collection;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.req.ReqUnFavNews;
import com.elvitix.network.resp.RespGossipList;

import rx.Subscription;

public class CollectionPresenter extends BaseMvpPresenter<CollectionContract.View> {
    private static final String TAG = CollectionPresenter.class.getName();
    private CollectionContract.Model mModel;
    private CollectionContract.View mView;

    public CollectionPresenter(CollectionContract.Model model, CollectionContract.View view) {
        mView = view;
        mModel = model;
    }

    public void getGossipFavs(final ReqListForToken listForToken) {
        // Loading is shown before subscribing; vMissLoad dismisses it in both onCompleted and
        // onError.
        vLoading("", 0);
        mSubscriptions.clear();
        Subscription subscription = mModel.getGossipFavs(listForToken)
                .subscribe(new BaseObserver<RespGossipList>() {


                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespGossipList list) {

                        // Attaches the request to the returned list, so the list carries the page
                        // and token that produced it.
                        list.setReqListForToken(listForToken);
                        mView.setData(list);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * For callers that supply their own observer: no loading is shown, and results go to that
     * observer instead of mView.
     */
    public void getGossipFavs(ReqListForToken listForToken, BaseObserver observer) {
        mSubscriptions.clear();
        Subscription subscription = mModel.getGossipFavs(listForToken)
                .subscribe(observer);
        mSubscriptions.add(subscription);
    }


    public void postDelFavs(ReqUnFavNews favs) {
        mSubscriptions.clear();
        Subscription subscription = mModel.postDelFavs(favs)
                .subscribe(new BaseObserver<String>() {


                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onError(ServerException e) {
                        super.onError(e);
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The server's reply string goes to the view, which then reloads the list.
                        mView.postDelSuccess(s);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
