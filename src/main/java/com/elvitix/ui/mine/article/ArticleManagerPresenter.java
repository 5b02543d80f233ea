/*
 * Presenter between the article list screens and the model. The one-argument page fetch shows
 * loading, stores the request on the response and hands the result to the view's setData. The
 * fetch overload and the delete call instead deliver results to an observer supplied by the
 * caller. Every subscription is added to the inherited mSubscriptions.
 */
package com.elvitix.ui.mine.article;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqDelGossip;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.resp.RespGossipList;

import rx.Subscription;

public class ArticleManagerPresenter extends BaseMvpPresenter<ArticleManagerContract.View> {
    private static final String TAG = ArticleManagerPresenter.class.getName();
    /**
     * Set from the constructor argument; the one-argument fetch delivers its result through this
     * field.
     */
    private ArticleManagerContract.View mView;
    private ArticleManagerContract.Model mModel;


    public ArticleManagerPresenter(ArticleManagerContract.Model model, ArticleManagerContract.View view) {
        mView = view;
        mModel = model;
    }

    public void getMyGossip(ReqListForToken req) {
        vLoading("",0);
        Subscription subscription =
            mModel.getMyGossip(req).subscribe(new BaseObserver<RespGossipList>() {
                @Override public void onCompleted() {
                    vMissLoad();
                }

                @Override public void onError(ServerException e) {
                    // Loading is hidden here as well, since in RxJava onCompleted does not follow
                    // an error.
                    vMissLoad();
                    vOnFail(e.getErrCode(), e.getMessage(),0);
                    e.printStackTrace();
                }

                @Override public void onNext(RespGossipList model) {
                    // Attaching the request lets later refreshes and page loads reuse its token
                    // and page size.
                    model.setReqListForToken(req);
                    mView.setData(model);
                }

            });
        mSubscriptions.add(subscription);
    }


    /**
     * This shows loading and hides it when the page arrives or fails; the given observer handles
     * the results.
     */
    public void getMyGossip(ReqListForToken req, BaseObserver observer) {
        vLoading("",0);
        // doOnTerminate hides loading on both completion and error, before the observer is told of
        // either.
        Subscription subscription =
                mModel.getMyGossip(req).doOnTerminate(this::vMissLoad).subscribe(observer);
        mSubscriptions.add(subscription);
    }

    public void delGossip(ReqDelGossip req, BaseObserver observer) {
        // Deletes show no loading indicator.
        Subscription subscription =
                mModel.delGossip(req).subscribe(observer);
        mSubscriptions.add(subscription);
    }
}
