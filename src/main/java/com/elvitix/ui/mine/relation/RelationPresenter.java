/*
 * Runs follower-list and follow/unfollow requests for RelationContract views. Both getFollows
 * overloads share mListSubscription, so a new list request replaces the previous one in
 * mSubscriptions, while follow and unFollow subscriptions are only added. The first overload feeds
 * results to the view itself; the second lets the caller's observer handle them.
 */
package com.elvitix.ui.mine.relation;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.resp.RespFolloerList;

import rx.Subscription;

public class RelationPresenter extends BaseMvpPresenter<RelationContract.View> {
    private RelationContract.View mView;
    private RelationContract.Model mModel;
    /**
     * Latest list subscription; null before the first getFollows call.
     */
    private Subscription mListSubscription;

    public RelationPresenter(RelationContract.Model model, RelationContract.View view) {
        mView = view;
        mModel = model;
    }

    public void getFollows(final ReqFromUserId reqFromUserId) {
        vLoading("", 0);
        // Only the earlier list request is cancelled, so only the newest list request reaches the
        // view, while follow and unfollow requests still get their results.
        mSubscriptions.remove(mListSubscription);
        mListSubscription = mModel.getFollows(reqFromUserId).subscribe(new BaseObserver<RespFolloerList>() {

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
            public void onNext(RespFolloerList followerList) {
                // The request is attached to the result so the receiver knows which user and page
                // it belongs to.
                followerList.setReqFromUserId(reqFromUserId);
                mView.setData(followerList);
            }
        });
        mSubscriptions.add(mListSubscription);
    }

    /**
     * The caller's observer handles results and errors. This method shows the loading indicator
     * and hides it when the page arrives or fails.
     */
    public void getFollows(final ReqFromUserId reqFromUserId ,  BaseObserver<RespFolloerList> baseObserver) {
        vLoading("", 0);
        mSubscriptions.remove(mListSubscription);
        // doOnTerminate runs on both completion and error, so the indicator is hidden before the
        // caller's observer sees either.
        mListSubscription = mModel.getFollows(reqFromUserId).doOnTerminate(this::vMissLoad).subscribe(baseObserver);
        mSubscriptions.add(mListSubscription);
    }

    /**
     * No loading indicator is shown; the subscription stays in mSubscriptions, as nothing here
     * removes it.
     */
    public void follow(final ReqFollow reqFollow ,  BaseObserver<String> baseObserver) {
        Subscription subscription = mModel.follow(reqFollow).subscribe(baseObserver);
        mSubscriptions.add(subscription);
    }

    public void unFollow(final ReqFollow reqFollow ,  BaseObserver<String> baseObserver) {
        Subscription subscription = mModel.unFollow(reqFollow).subscribe(baseObserver);
        mSubscriptions.add(subscription);
    }

}
