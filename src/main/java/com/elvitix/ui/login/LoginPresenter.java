/*
 * Drives the login screen. Each public method starts one request through the LoginContract.Model,
 * subscribes a BaseObserver, and reports the outcome to the view or through vOnFail. The two login
 * methods chain the login call into a profile fetch, carrying the token from the first response to
 * the second in the token field. Every method empties mSubscriptions before subscribing and then
 * adds its own subscription, so it only ever holds the latest request's subscription.
 */
package com.elvitix.ui.login;

import com.elvitix.mvp.BaseMvpPresenter;
import com.elvitix.mvp.BaseObserver;
import com.elvitix.network.exception.ServerException;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Presenter
 *
 */
public class LoginPresenter extends BaseMvpPresenter<LoginContract.View> {

    private static final String TAG = LoginPresenter.class.getName();
    /**
     * The view and model are kept in this class's own fields, and the callbacks below reach the
     * view through mView.
     */
    private LoginContract.View mView;
    private LoginContract.Model mModel;

    public LoginPresenter(LoginContract.Model model, LoginContract.View view) {
        mView = view;
        mModel = model;
    }

    /**
     * Token from the most recent login response. It is set inside flatMap and read in onNext,
     * because the profile response that reaches onNext is given this token before the view sees
     * it. Both login methods write it.
     */
    String token;

    /**
     * Logs in with the code, then immediately fetches the profile with the returned token. The
     * view gets the profile, not the raw login response, through loginResult.
     */
    public void wechatLogin(String code) {
        mSubscriptions.clear();
        Subscription rxSubscription = mModel.wechatLogin(code).flatMap(new Func1<RespUserInfo, Observable<RespUserInfo>>() {
            @Override
            public Observable<RespUserInfo> call(RespUserInfo respUserInfo) {
                ReqGetUserInfo req = new ReqGetUserInfo();
                token = respUserInfo.getToken();
                req.setToken(token);
                return mModel.getProfile(req);
            }
        }).subscribe(new BaseObserver<RespUserInfo>() {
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
                // The stored token is copied onto the profile so that the result handed to the
                // view carries it.
                result.setToken(token);
                mView.loginResult(result);
            }
        });
        mSubscriptions.add(rxSubscription);
    }

    /**
     * Same two-step flow as wechatLogin, starting from a mobile number and code instead.
     */
    public void mobileLogin(String mobile, String code) {
        mSubscriptions.clear();
        Subscription rxSubscription = mModel.mobileLogin(mobile, code).flatMap(new Func1<RespUserInfo, Observable<RespUserInfo>>() {
            @Override
            public Observable<RespUserInfo> call(RespUserInfo respUserInfo) {
                ReqGetUserInfo req = new ReqGetUserInfo();
                token = respUserInfo.getToken();
                req.setToken(token);
                return mModel.getProfile(req);
            }
        }).subscribe(new BaseObserver<RespUserInfo>() {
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
                result.setToken(token);
                mView.loginResult(result);
            }
        });
        mSubscriptions.add(rxSubscription);
    }

    public void requestSmsCode(String mobile) {
        mSubscriptions.clear();
        Subscription rxSubscription = mModel.requestSmsCode(mobile).subscribe(new BaseObserver<Object>() {
            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(), 0);
                e.printStackTrace();
                // requestSmsCodeResult is also called on failure, so the view learns that the
                // request ended whether or not it succeeded.
                mView.requestSmsCodeResult();
            }

            @Override
            public void onNext(Object result) {
                mView.requestSmsCodeResult();
            }
        });
        mSubscriptions.add(rxSubscription);
    }

    public void userTasks(String token) {
        mSubscriptions.clear();
        Subscription rxSubscription = mModel.userTasks(token).subscribe(new BaseObserver<List<RespUserTask>>() {
            @Override
            public void onCompleted() {
                vMissLoad();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(), 0);
                e.printStackTrace();
                // On failure the view receives null, so userTasksInfoResult must accept a null
                // list.
                mView.userTasksInfoResult(null);
            }

            @Override
            public void onNext(List<RespUserTask> result) {
                mView.userTasksInfoResult(result);
            }
        });
        mSubscriptions.add(rxSubscription);
    }

}
