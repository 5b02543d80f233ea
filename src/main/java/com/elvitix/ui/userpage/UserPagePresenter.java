/*
 * Runs the user page's requests: each public method subscribes to an Observable from the Model. It
 * forwards the result to the View and adds the subscription to the inherited mSubscriptions set.
 * Each built-in observer ends by calling vMissLoad on completion or error, and reports errors
 * through vOnFail with the server error code. The overload that takes an observer sends results to
 * the caller instead of to the View.
 */
package com.elvitix.ui.userpage;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserInfo;

import rx.Subscription;

public class UserPagePresenter extends BaseMvpPresenter<UserPageContract.View> {
    private final static String TAG = UserPagePresenter.class.getName();
    /**
     * The View is kept here from the constructor and used for success callbacks; errors go through
     * the inherited vMissLoad and vOnFail.
     */
    private UserPageContract.View mView;
    private UserPageContract.Model mModel;

    public UserPagePresenter(UserPageContract.Model mModel, UserPageContract.View mView) {
        this.mView = mView;
        this.mModel = mModel;
    }

    public void getUserInfo(ReqGetUserInfo reqGetUserInfo) {
        // Empties the subscription set before subscribing, so only subscriptions added after this
        // call remain tracked in it.
        mSubscriptions.clear();
        Subscription subscription = mModel.getUserInfo(reqGetUserInfo).subscribe(new BaseObserver<RespUserInfo>() {
            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                // Passes 0 as the command id, since these requests carry none.
                vOnFail(e.getErrCode(), e.getMessage(),0L);
                e.printStackTrace();
            }

            public void onNext(RespUserInfo respUserInfo) {
                // Delivers each profile the Observable emits to the View, which stores and renders
                // it.
                mView.setUserInfo(respUserInfo);
            }
        });
        mSubscriptions.add(subscription);
    }

    public void getRespGossipList(long createdBy) {
        final ReqGossips reqGossips = new ReqGossips();
        reqGossips.setCreated_by(createdBy);
        // Always fetches the first page with 10 posts per page.
        reqGossips.setPage(1);
        reqGossips.setPer_page(10);
        Subscription subscription = mModel.getRespGossipList(reqGossips).subscribe(new BaseObserver<RespGossipList>() {
            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(),0L);
                e.printStackTrace();
            }

            public void onNext(RespGossipList respGossipList) {
                // Attaches the request to the response, so the receiver knows which user, page and
                // page size produced the list.
                respGossipList.setReqGossips(reqGossips);
                mView.setGossipList(respGossipList);
            }
        });
        mSubscriptions.add(subscription);
    }

     /**
      * Subscribes the caller's observer directly, so no View callback or vMissLoad runs here. The
      * subscription is still tracked in mSubscriptions.
      */
     public void getRespGossipList(ReqGossips reqGossips,BaseObserver baseObserver){
        Subscription subscription = mModel.getRespGossipList(reqGossips).subscribe(baseObserver);
        mSubscriptions.add(subscription);
     }

    public void follow(ReqFollow reqFollow) {
        Subscription subscription = mModel.follow(reqFollow).subscribe(new BaseObserver<String>() {
            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(),0L);
                e.printStackTrace();
            }

            public void onNext(String message) {
                // Reports success with the server's message string; the activity then updates the
                // button and result code.
                mView.followSuccess(message);
            }
        });
        mSubscriptions.add(subscription);
    }

    public void unFollow(ReqFollow reqFollow) {
        Subscription subscription = mModel.unFollow(reqFollow).subscribe(new BaseObserver<String>() {
            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(),0L);
                e.printStackTrace();
            }

            public void onNext(String message) {
                // Mirrors follow: on success the View switches back to the unfollowed state.
                mView.unFollowSuccess(message);
            }
        });
        mSubscriptions.add(subscription);
    }
}
