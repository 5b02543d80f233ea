/*
 * Implements LoginContract.Model by passing each argument straight to the matching method of the
 * ApiService instance and returning its Observable unchanged. This class adds no caching, retry or
 * threading of its own, and nothing runs here until a caller subscribes to the returned
 * Observable.
 */
package com.elvitix.ui.login;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import rx.Observable;

public class LoginModel implements LoginContract.Model {

    @Override
    public Observable<RespUserInfo> wechatLogin(String authCode) {
        return ApiService.getInstance().wechatLogin(authCode);
    }

    @Override
    public Observable<RespUserInfo> mobileLogin(String mobile, String smsCode) {
        return ApiService.getInstance().mobileLogin(mobile, smsCode);
    }

    @Override
    public Observable<Object> requestSmsCode(String mobile) {
        return ApiService.getInstance().requestSmsCode(mobile);
    }

    @Override
    public Observable<List<RespUserTask>> userTasks(String token) {
        return ApiService.getInstance().userTasks(token);
    }

    @Override
    public Observable<RespUserInfo> getProfile(ReqGetUserInfo req) {
        return ApiService.getInstance().getProfile(req);
    }
}
