package com.elvitix.ui.mine.changephone;

import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqChangePhone;

import rx.Observable;

/**
 * Forwards each request unchanged to the shared ApiService instance and returns its observable,
 * leaving subscription and result handling to the presenter.
 */
public class ChangePhoneModel implements ChangePhoneContract.Model {
    @Override
    public Observable<Object> requestSmsCode(String mobile) {
        return ApiService.getInstance().requestSmsCode(mobile);
    }

    @Override
    public Observable<String> changePhone(ReqChangePhone changePhone) {
        return ApiService.getInstance().changePhone(changePhone);
    }
}
