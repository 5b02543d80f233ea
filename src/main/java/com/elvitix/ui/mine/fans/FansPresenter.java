/*
 * Loads follower pages in one of two ways. The first overload delivers each page to the view's
 * setData, while the second hands results to an observer the caller supplies. Both show loading,
 * clear earlier subscriptions before tracking the new one, and hide loading when the request ends.
 */
package com.elvitix.ui.mine.fans;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;

import rx.Subscription;

public class FansPresenter extends BaseMvpPresenter<FansContract.View> {

    private FansContract.View mView;

    private FansContract.Model mModel;

    public FansPresenter(FansContract.Model mModel, FansContract.View mView) {
        this.mView = mView;
        this.mModel = mModel;
    }

    public void getFans(final ReqFromUserId req) {
        vLoading("", 0);
        mSubscriptions.clear();

        Subscription subscription = mModel.getFans(req)
                .subscribe(new BaseObserver<RespFolloerList>() {
                    @Override
                    public void onCompleted() {
                        vMissLoad();
                    }

                    @Override
                    public void onError(ServerException exception) {
                        vMissLoad();
                        vOnFail(exception.getErrCode(), exception.getMessage(), 0);
                        exception.printStackTrace();
                    }

                    @Override
                    public void onNext(RespFolloerList fansList) {
                        // The request is attached to the page so the receiver can see which user,
                        // page number and page size it answers.
                        fansList.setReqFromUserId(req);
                        mView.setData(fansList);
                    }
                });
        mSubscriptions.add(subscription);
    }


    /**
     * Overload in which the caller's observer handles the results. This method shows the loading
     * indicator and hides it when the page arrives or fails; updating the view is left to that
     * observer.
     */
    public void getFans(ReqFromUserId req, BaseObserver<RespFolloerList> observer) {
        vLoading("", 0);
        mSubscriptions.clear();

        // doOnTerminate runs before the observer's onCompleted or onError, so loading is hidden
        // whatever the caller's observer does.
        Subscription subscription = mModel.getFans(req).doOnTerminate(this::vMissLoad)
                .subscribe(observer);
        mSubscriptions.add(subscription);
    }
}
