/*
 * Fetches the profile and the shop link through MineContract.Model and passes each result to the
 * matching view callback. It ends the loading state and reports errors through vOnFail. Both
 * methods clear the same mSubscriptions before adding their own, so starting one removes the
 * other's subscription from it.
 */
package com.elvitix.ui.mine;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.resp.RespUserInfo;

import rx.Subscription;

public class MinePresenter extends BaseMvpPresenter<MineContract.View> {

    private MineContract.View mView;
    private MineContract.Model mModel;


    public MinePresenter(MineContract.Model model, MineContract.View view) {
        mView = view;
        this.mModel = model;
    }

    /**
     * Wraps the token in a ReqGetUserInfo. Unlike getShoppingLink, it runs without calling
     * vLoading first.
     */
    public void getProfile(String token) {
        mSubscriptions.clear();
        ReqGetUserInfo req = new ReqGetUserInfo();
        req.setToken(token);
        Subscription rxSubscription = mModel.getProfile(req).subscribe(new BaseObserver<RespUserInfo>() {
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
            public void onNext(RespUserInfo result) {
                mView.setUserInfo(result);
            }
        });
        mSubscriptions.add(rxSubscription);
    }


    public void getShoppingLink(String token) {
        // vLoading is called before the request, and vMissLoad ends it on both completion and
        // error.
        vLoading("", 0);
        mSubscriptions.clear();
        Subscription rxSubscription = mModel.getShoppingLink(token).subscribe(new BaseObserver<String>() {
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
            public void onNext(String result) {
                mView.setShoppingLink(result);
            }
        });
        mSubscriptions.add(rxSubscription);
    }
}
